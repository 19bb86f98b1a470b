/*
 * Describes one album entry, photo or video, with its pixel size, two link fields, file name,
 * readable size text, type suffix and shoot time. All state is set through plain setters; only the
 * width and height get non-zero defaults.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;

public class AlbumPhoto implements Serializable {

    private int photoWide;  //相册照片的宽
    private int photoHigh;  //相册照片的高
    private String url;  //相册照片的链接
    private String photoURI;  //相册照片的链接
    private String fileName;  //相册照片的文件名
    private String fileSizeStr;  //相册照片的文件大小
    private String suffix;  //相册照片的类型
    private long photoShootTime;  //相册照片的拍摄时间
    /**
     * isVideo() reports false unless setVideo(true) is called.
     */
    private boolean isVideo;

    /**
     * Starts width and height at 640 each, so an entry whose real dimensions are never set still
     * has a non-zero size; the other fields start as null, 0 or false.
     */
    public AlbumPhoto() {
        this.photoHigh = 640;
        this.photoWide = 640;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public int getPhotoHigh() {
        return photoHigh;
    }

    public long getPhotoShootTime() {
        return photoShootTime;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public int getPhotoWide() {
        return photoWide;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public void setPhotoHigh(int photoHigh) {
        this.photoHigh = photoHigh;
    }

    public void setPhotoShootTime(long photoShootTime) {
        this.photoShootTime = photoShootTime;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }

    public void setPhotoWide(int photoWide) {
        this.photoWide = photoWide;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

}
