/*
 * Mutable holder for one video entry in a group of duplicates, matching AudioItem field for field;
 * the setters store values as given, null included, without checks.
 */
package com.dallaro.removeduplicate.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the computed id follows the field layout, and
 * any field change breaks reading earlier serialized forms.
 */
public class VideoItem implements Serializable {


    private String video;
    private boolean videoCheckBox;
    private int position;
    /**
     * Zero until set; nothing here ties it to the groupTag of the IndividualGroupVideos holding
     * this item.
     */
    private int videoItemGrpTag;
    private long sizeOfTheFile;
    /**
     * The duration is plain text, stored and returned unparsed.
     */
    private String videoDuration;
    private long dateAndTime;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isVideoCheckBox() {
        return videoCheckBox;
    }

    public void setVideoCheckBox(boolean videoCheckBox) {
        this.videoCheckBox = videoCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVideoItemGrpTag() {
        return videoItemGrpTag;
    }

    public void setVideoItemGrpTag(int videoItemGrpTag) {
        this.videoItemGrpTag = videoItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
