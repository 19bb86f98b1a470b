/*
 * Describes one photo with its URLs, size, shoot time, descriptions and a selection flag, and can
 * hold nested photos of the same class in pics. It implements Serializable, and all its fields are
 * primitives, strings or lists of this class, so a whole instance can be written by Java
 * serialization. No serialVersionUID is declared, so the JVM derives one from the class shape.
 * Adding or removing a member changes that value and prevents reading data serialized before the
 * change.
 */
package com.pelvatec.patriarch.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 照片
 */

public class StuPhotoModel implements Serializable {

    private long createTime;
    private String dateUi;

    private long day;
    /**
     * description and photoDescription are independent fields; setting one does not fill the
     * other.
     */
    private String description;//描述
    /**
     * Not transient, so the selection state is written along with the data when serialized, and a
     * copy made that way keeps it.
     */
    private boolean isChecked;//是否被选中
    private String photoDescription;//描述
    private int photoHigh;
    private long photoId;
    private String photoName;
    private long photoShootTime;//拍摄时间（毫秒）
    private String photoUrl;//文件url地址，通过拼接文件服务器地址获得
    private int photoWide;
    /**
     * Lets one photo act as a group of photos. Serializing an instance also writes every nested
     * entry, and Java serialization tracks shared references so a cycle does not loop.
     */
    private ArrayList<StuPhotoModel> pics;
    private String url;//文件url地址，通过拼接文件服务器地址获得

    public long getCreateTime() {
        return createTime;
    }

    public String getDateUi() {
        return dateUi;
    }

    public long getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public int getPhotoHigh() {
        return photoHigh;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public long getPhotoShootTime() {
        return photoShootTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPhotoWide() {
        return photoWide;
    }

    public ArrayList<StuPhotoModel> getPics() {
        return pics;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDateUi(String dateUi) {
        this.dateUi = dateUi;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhotoDescription(String photoDescription) {
        this.photoDescription = photoDescription;
    }

    public void setPhotoHigh(int photoHigh) {
        this.photoHigh = photoHigh;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoShootTime(long photoShootTime) {
        this.photoShootTime = photoShootTime;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPhotoWide(int photoWide) {
        this.photoWide = photoWide;
    }

    public void setPics(ArrayList<StuPhotoModel> pics) {
        this.pics = pics;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
