package com.dallaro.removeduplicate.model;

import java.io.Serializable;

/**
 * One image file in a duplicate group. Serializable; all of its fields are primitives or String.
 */
public class ImageItem implements Serializable {


    private String image;
    /**
     * False for a new item, so the file starts unmarked.
     */
    private boolean imageCheckBox;
    private int position;
    /**
     * Should match the groupTag of the owning IndividualGroupPhotos.
     */
    private int imageItemGrpTag;
    /**
     * Kept as a long, so sizes above Integer.MAX_VALUE still fit.
     */
    private long sizeOfTheFile;
    /**
     * Kept as a String, such as "1920 x 1080", so it is shown as given.
     */
    private String imageResolution;
    /**
     * Zero until set; nothing here checks or converts the value.
     */
    private long dateAndTime;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isImageCheckBox() {
        return imageCheckBox;
    }

    public void setImageCheckBox(boolean imageCheckBox) {
        this.imageCheckBox = imageCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getImageItemGrpTag() {
        return imageItemGrpTag;
    }

    public void setImageItemGrpTag(int imageItemGrpTag) {
        this.imageItemGrpTag = imageItemGrpTag;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public String getImageResolution() {
        return imageResolution;
    }

    public void setImageResolution(String imageResolution) {
        this.imageResolution = imageResolution;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
}
