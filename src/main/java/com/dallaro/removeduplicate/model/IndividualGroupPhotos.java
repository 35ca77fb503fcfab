/*
 * One group of ImageItem duplicates, with a group-level check flag, a tag and extension text; the
 * group class itself is not Serializable.
 */
package com.dallaro.removeduplicate.model;

import java.util.List;

public class IndividualGroupPhotos {
    private boolean checkBox;
    private int groupTag;
    private String groupExtension;
    private List<ImageItem> individualGrpOfDupes;

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(int groupTag) {
        this.groupTag = groupTag;
    }

    /**
     * Returns the stored list itself, which is null until the setter runs, so changes made through
     * it change this group.
     */
    public List<ImageItem> getIndividualGrpOfDupes() {
        return individualGrpOfDupes;
    }

    public void setIndividualGrpOfDupes(List<ImageItem> individualGrpOfDupes) {
        this.individualGrpOfDupes = individualGrpOfDupes;
    }

    public String getGroupExtension() {
        return groupExtension;
    }

    public void setGroupExtension(String groupExtension) {
        this.groupExtension = groupExtension;
    }
}
