/*
 * One item in a FindBean list, with fields for every kind of item at once: activity, course and
 * information ids, name, title and description, images, links, price range, publish time, share
 * content and a type code. isOfficial is the only derived value and reads the type field.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.List;

public class FindBean extends Base {
    private long activityId;
    private int amount;
    private long courseId;
    private String description;
    private List<String> image;
    /**
     * An int, while activityId and courseId are longs.
     */
    private int informationId;
    private String link;
    private String name;
    private String pageUrl;
    private String priceRange;
    private long publishTime;
    /**
     * shareContent, shareImage and shareLink are stored apart from link, pageUrl and tweetsLink;
     * nothing here picks one over another.
     */
    private String shareContent;
    private String shareImage;
    private String shareLink;
    private String time;
    private String title;
    private String tweetsLink;
    /**
     * Read by isOfficial, which compares it with 102.
     */
    private int type;

    public long getActivityId() {
        return this.activityId;
    }

    public int getAmount() {
        return this.amount;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getDescription() {
        return this.description;
    }

    public List<String> getImage() {
        return this.image;
    }

    public int getInformationId() {
        return this.informationId;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }


    public String getPageUrl() {
        return this.pageUrl;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public String getShareImage() {
        return this.shareImage;
    }

    public String getShareLink() {
        return this.shareLink;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTweetsLink() {
        return this.tweetsLink;
    }

    public int getType() {
        return this.type;
    }

    /**
     * True only when type is 102; the default 0 and any other value give false.
     */
    public boolean isOfficial() {
        return this.type == 102;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTweetsLink(String tweetsLink) {
        this.tweetsLink = tweetsLink;
    }

    /**
     * Changing type also changes the result of isOfficial.
     */
    public void setType(int type) {
        this.type = type;
    }


}
