/*
 * Mutable, serializable description of one download: source URL, target directory and file name,
 * plus progress and success, which the downloaders write as they run.
 */
package com.smart.android.download;

import java.io.Serializable;

public class FileModel implements Serializable {
    private String url;
    private String localPath;
    private String fileName;
    //以下属性都是非必传，会在下载流程自动修改
    private double progress;
    private boolean success;

    /**
     * Leaves localPath null. DownLoader then substitutes its default directory, while
     * SingleDownLoader uses the value as given.
     */
    public FileModel(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public FileModel(String url, String localPath, String fileName) {
        this.url = url;
        this.localPath = localPath;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * DownLoader stores whole percentages here, and only when the content length is known.
     */
    public double getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
