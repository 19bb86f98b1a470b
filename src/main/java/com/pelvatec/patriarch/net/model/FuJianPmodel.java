/*
 * Describes an attached file: name, URL, a formatted size string, an upload time and raw size
 * fields. The only constructor fills name, url, fileSizeFormat and uploadTime; fileSize, size and
 * suffix stay at 0, 0 and null until their setters run.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class FuJianPmodel extends Base {
    /**
     * fileSize is a float and size a long; both sit beside the formatted string, and none is
     * computed from another.
     */
    private float fileSize;
    private String fileSizeFormat;
    private String name;
    private long size;
    private String suffix;

    private String url;
    private long uploadTime;

    /**
     * There is no no-argument constructor, so code creating instances must supply these four
     * values.
     */
    public FuJianPmodel(String name, String url, String fileSizeFormat, long uploadTime) {
        this.name = name;
        this.url = url;
        this.fileSizeFormat = fileSizeFormat;
        this.uploadTime = uploadTime;
    }

    public float getFileSize() {
        return fileSize;
    }

    public String getFileSizeFormat() {
        return fileSizeFormat;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSizeFormat(String fileSizeFormat) {
        this.fileSizeFormat = fileSizeFormat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
