/*
 * Holds one news item from the server as plain fields with getters and setters. Every field starts
 * at its Java default (null for strings, 0 for numbers) until a setter or a deserializer fills it,
 * so callers should expect null strings. isOfficial is the only method with logic: it reads type
 * on each call rather than storing a flag, so it always agrees with the current type.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * <pre>
 * 校园资讯或官方资讯
 * </pre>
 */

public class Information extends Base {
    private String description;
    private int informationId;
    private String link;
    private long publishTime;
    private String shareContent;
    private String shareImage;
    private String shareLink;
    private String title;
    private String tweetsLink;
    private int type;

    public String getDescription() {
        return description;
    }

    public int getInformationId() {
        return informationId;
    }

    public String getLink() {
        return link;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getTitle() {
        return title;
    }

    public String getTweetsLink() {
        return tweetsLink;
    }

    public int getType() {
        return type;
    }

    /**
     * True only when type is exactly 102; any other value, including the default 0 of an item
     * whose type was never set, gives false.
     */
    public boolean isOfficial() {
        return type==102;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public void setLink(String link) {
        this.link = link;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTweetsLink(String tweetsLink) {
        this.tweetsLink = tweetsLink;
    }

    /**
     * Changing type here immediately changes what isOfficial returns, since that result is
     * computed from this field on each call.
     */
    public void setType(int type) {
        this.type = type;
    }
}
