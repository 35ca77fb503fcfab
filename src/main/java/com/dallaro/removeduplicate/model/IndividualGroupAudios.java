/*
 * One group of duplicate audio items, with a group-level check flag, a tag and extension text;
 * unlike AudioItem, it is not Serializable.
 */
package com.dallaro.removeduplicate.model;

import java.util.List;

public class IndividualGroupAudios {
    private boolean checkBox;
    private int groupTag;
    private String groupExtension;
    private List<AudioItem> individualGrpOfDupes;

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
    public List<AudioItem> getIndividualGrpOfDupes() {
        return individualGrpOfDupes;
    }

    public void setIndividualGrpOfDupes(List<AudioItem> individualGrpOfDupes) {
        this.individualGrpOfDupes = individualGrpOfDupes;
    }

    public String getGroupExtension() {
        return groupExtension;
    }

    public void setGroupExtension(String groupExtension) {
        this.groupExtension = groupExtension;
    }
}
