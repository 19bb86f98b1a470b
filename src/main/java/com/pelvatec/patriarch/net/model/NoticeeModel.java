/*
 * Carries one notice with its id, text, sender names, link and read state, as a bean of getters
 * and setters. Three methods turn integer codes into booleans. The create-time accessors are
 * aliases that read and write publishTime.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class NoticeeModel extends Base{

    private long noticeId;
    private int pushType;
    private String title;
    private String content;
    private String creatorName;
    private String rootName;
    private long dataId;
    private String h5url;
    private long publishTime;
    /**
     * Kept as an int code rather than a boolean, so its meaning depends on isRead's comparison.
     */
    private int readAble; //是否已读

    public String getContent() {
        return content;
    }

    /**
     * Returns publishTime, because there is no separate creation-time field, so getCreateTime and
     * getPublishTime always return the same value.
     */
    public long getCreateTime() {
        return publishTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public long getDataId() {
        return dataId;
    }

    public String getH5url() {
        return h5url;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getPushType() {
        return pushType;
    }

    public int getReadAble() {
        return readAble;
    }

    public String getRootName() {
        return rootName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the value 1 counts as read; 0 (the default when the field was never set) and every
     * other code count as unread.
     */
    public boolean isRead(){
        return readAble==1;
    }

    /**
     * Reads the code through getPushType rather than the field, so a subclass overriding
     * getPushType changes this result too; true only for code 100.
     */
    public boolean isSportPush() {
        return getPushType() == 100;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes publishTime, so after setPublishTime followed by setCreateTime, or the reverse, the
     * later call's value wins.
     */
    public void setCreateTime(long createTime) {
        this.publishTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setReadAble(int readAble) {
        this.readAble = readAble;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
