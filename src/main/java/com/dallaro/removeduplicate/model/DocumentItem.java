/*
 * Mutable holder for one document entry in a group of duplicates; it has no duration field, and
 * each setter stores its argument as given, with no checks.
 */
package com.dallaro.removeduplicate.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the fields changes the computed id,
 * and earlier serialized forms no longer read back.
 */
public class DocumentItem implements Serializable {


    private String document;
    private boolean documentCheckBox;
    private int position;
    /**
     * Defaults to 0 until set; nothing here keeps it equal to the groupTag of the group whose list
     * holds this item.
     */
    private int documentItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public boolean isDocumentCheckBox() {
        return documentCheckBox;
    }

    public void setDocumentCheckBox(boolean documentCheckBox) {
        this.documentCheckBox = documentCheckBox;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDocumentItemGrpTag() {
        return documentItemGrpTag;
    }

    public void setDocumentItemGrpTag(int documentItemGrpTag) {
        this.documentItemGrpTag = documentItemGrpTag;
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
