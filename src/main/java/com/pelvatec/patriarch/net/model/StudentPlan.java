/*
 * Holds one student plan record: points and an amount, share and page links, an attachment and a
 * text, as a plain bean whose fields default to null or 0 until set.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class StudentPlan extends Base{
    private int amount;
    /**
     * A single attachment object held by reference; null until set.
     */
    private FuJianPmodel attach;
    private String mamContent;
    /**
     * point and totalPoint are stored separately. Nothing here adds point into totalPoint or
     * checks that it stays within it.
     */
    private int point;
    private String shareLink;
    private long studentPlanningId;
    private int totalPoint;
    /**
     * url and urlImage are separate strings; neither is derived from the other.
     */
    private String url;
    private String urlImage;

    public int getAmount() {
        return amount;
    }

    public FuJianPmodel getAttach() {
        return attach;
    }

    public String getMamContent() {
        return mamContent;
    }

    public int getPoint() {
        return point;
    }

    public String getShareLink() {
        return shareLink;
    }

    public long getStudentPlanningId() {
        return studentPlanningId;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAttach(FuJianPmodel attach) {
        this.attach = attach;
    }

    public void setMamContent(String mamContent) {
        this.mamContent = mamContent;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setStudentPlanningId(long studentPlanningId) {
        this.studentPlanningId = studentPlanningId;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
