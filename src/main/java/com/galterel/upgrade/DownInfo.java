/*
 * Bundles one upgrade download: the file name and URL pair, optional prompt text for the upgrade
 * dialog, and whether download progress is shown. Constructors chain, so every variant ends up
 * setting the file info first.
 */
package com.galterel.upgrade;

public class DownInfo {
    private DownLoadTask.FileInfo fileInfo;
    /**
     * Defaults to true. Only the boolean-taking constructors and the setter can turn progress
     * display off.
     */
    private boolean showProgress = true;
    private String content;

    public DownInfo(DownLoadTask.FileInfo fileInfo, String content) {
        this.fileInfo = fileInfo;
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public DownLoadTask.FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(DownLoadTask.FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public DownInfo(DownLoadTask.FileInfo fileInfo, boolean showProgress) {
        this(fileInfo);
        this.showProgress = showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public DownInfo(DownLoadTask.FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Delegates to the file-plus-flag constructor, then sets the text, so all three fields are
     * filled.
     */
    public DownInfo(DownLoadTask.FileInfo fileInfo, String content, boolean showProgress) {
        this(fileInfo, showProgress);
        this.content = content;
    }


}
