/*
 * Mutable holder for one audio entry in a group of duplicates. Each field is reached only through
 * a plain getter and setter pair with no checks, so any value, null included, is stored as given.
 */
package com.dallaro.removeduplicate.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding or removing fields changes the
 * computed id, and earlier serialized forms stop reading back.
 */
public class AudioItem implements Serializable {


    private String audio;
    private boolean audioCheckBox;
    private int position;
    /**
     * The group tag is kept on the item itself; nothing here ties it to the groupTag of the group
     * holding this item, so callers must set both.
     */
    private int audioItemGrpTag;
    private long sizeOfTheFile;
    /**
     * The duration is kept as text, so no parsing or range check happens here.
     */
    private String audioDuration;
    private long dateAndTime;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public boolean isAudioCheckBox() {
        return audioCheckBox;
    }

    public void setAudioCheckBox(boolean audioCheckBox) {
        this.audioCheckBox = audioCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAudioItemGrpTag() {
        return audioItemGrpTag;
    }

    public void setAudioItemGrpTag(int audioItemGrpTag) {
        this.audioItemGrpTag = audioItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
