/*
 * Gathers one day's record for a student: attachments, life entries, matters, performances,
 * photos, a subject block and status codes. It is marked deprecated, so the compiler warns
 * wherever it is used. Each list field is held by reference and may be null until set. Getters
 * return that same list instance, so edits made through a getter change this record.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

@Deprecated
public class RecordModel {
    private ArrayList<FuJianPmodel> attaches;
    private long day;
    private int evaluationType;// 评语类型，100自定，101模板（默认）
    private String lifeContent;
    private ArrayList<StuLifeModel> lifies; //生活
    private String link;
    private ArrayList<StuMatterModel> matters; //体育
    private ArrayList<StuPerformanceModel> performances;
    private ArrayList<StuPhotoModel> photos;
    /**
     * The subject part is a single object, while the other parts are lists.
     */
    private StuSubjectModel subject; // 学业
    private int type;// 状态，2单独审核，1审核通过
    /**
     * The accessors isMerge and setMerge are the bean form of a boolean property named merge,
     * while the field itself is named isMerge. Tools that bind by field name see isMerge, and
     * tools that bind through accessors see merge.
     */
    private boolean isMerge;

    public ArrayList<FuJianPmodel> getAttaches() {
        return attaches;
    }

    public long getDay() {
        return day;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public String getLifeContent() {
        return lifeContent;
    }

    public ArrayList<StuLifeModel> getLifies() {
        return lifies;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<StuMatterModel> getMatters() {
        return matters;
    }

    public ArrayList<StuPerformanceModel> getPerformances() {
        return performances;
    }

    public ArrayList<StuPhotoModel> getPhotos() {
        return photos;
    }

    public StuSubjectModel getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public void setAttaches(ArrayList<FuJianPmodel> attaches) {
        this.attaches = attaches;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public void setLifeContent(String lifeContent) {
        this.lifeContent = lifeContent;
    }

    public void setLifies(ArrayList<StuLifeModel> lifies) {
        this.lifies = lifies;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMatters(ArrayList<StuMatterModel> matters) {
        this.matters = matters;
    }

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public void setPerformances(ArrayList<StuPerformanceModel> performances) {
        this.performances = performances;
    }

    public void setPhotos(ArrayList<StuPhotoModel> photos) {
        this.photos = photos;
    }

    public void setSubject(StuSubjectModel subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
