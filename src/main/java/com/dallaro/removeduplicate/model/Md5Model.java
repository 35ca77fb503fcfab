package com.dallaro.removeduplicate.model;

/**
 * One scanned file's record for the database: its checksum, path and lower-case extension with
 * its dot.
 */
public class Md5Model {
    /**
     * Kept as the text it was given; two records are compared by this value only as equal strings.
     */
    private String md5Value;
    private String filePath;
    /**
     * Expected lower-case with its dot, as in ".jpg", so compare against values in that same form.
     */
    private String extension;

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
