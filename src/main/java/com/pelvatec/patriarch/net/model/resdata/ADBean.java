/*
 * Carries one entry's data as a serializable value object: image and link strings, the owning
 * organize id and name, a start and end time, a create time, rank, a day count and three int
 * flags. It has one getter and one setter per field and no other logic. Unset long and int fields
 * read as 0 and strings read as null.
 */
package com.pelvatec.patriarch.net.model.resdata;

import java.io.Serializable;

public class ADBean implements Serializable {

    /**
     * The three time fields are stored exactly as given. Nothing here converts their units or
     * checks that startTime comes before endTime.
     */
    private long createTime;
    private long endTime;
    private String image;
    private String link;
    private long organizeId;
    private String organizeName;
    /**
     * publish, rootAble and status are raw int codes that this class gives no meaning to, so
     * callers compare them against known codes themselves.
     */
    private int publish;
    private int rank;
    private int rootAble;
    private long startTime;
    /**
     * startupPageId and organizeId are separate long ids, and both read as 0 until they are set.
     */
    private long startupPageId;
    private int status;
    private String title;
    private int useDay;

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public int getPublish() {
        return publish;
    }

    public int getRank() {
        return rank;
    }

    public int getRootAble() {
        return rootAble;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartupPageId() {
        return startupPageId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUseDay() {
        return useDay;
    }

    /**
     * No setter checks its argument, so negative numbers and null strings are stored as passed.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRootAble(int rootAble) {
        this.rootAble = rootAble;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartupPageId(long startupPageId) {
        this.startupPageId = startupPageId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }
}
