/*
 * Mutable holder for one other file entry in a group of duplicates, shaped like DocumentItem; the
 * setters store values as given, without checks.
 */
package com.dallaro.removeduplicate.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized id follows the field layout and changes
 * whenever a field is added or removed.
 */
public class OtherItem implements Serializable {

    private String other;
    private boolean otherCheckBox;
    private int position;
    /**
     * Zero until set; nothing here checks that it matches the groupTag of the
     * IndividualGroupOthers whose list holds this item.
     */
    private int otherItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public boolean isOtherCheckBox() {
        return otherCheckBox;
    }

    public void setOtherCheckBox(boolean otherCheckBox) {
        this.otherCheckBox = otherCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOtherItemGrpTag() {
        return otherItemGrpTag;
    }

    public void setOtherItemGrpTag(int otherItemGrpTag) {
        this.otherItemGrpTag = otherItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
