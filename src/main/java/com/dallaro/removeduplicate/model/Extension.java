package com.dallaro.removeduplicate.model;

/**
 * One row of the filter screen: an extension and whether it is chosen.
 */
public class Extension {
    private String extension;
    /**
     * False until set, so a new row starts unchosen.
     */
    private boolean checkbox;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }
}
