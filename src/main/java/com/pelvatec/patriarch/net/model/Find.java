/*
 * Groups banners with three lists of FindBean entries, for activities, courses and informations,
 * so one object holds all four lists.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.List;

public class Find extends Base {
    /**
     * Activities, courses and informations all use FindBean, so each entry carries the fields of
     * every kind of item.
     */
    private List<FindBean> activities;
    private List<Banner> banners;
    private List<FindBean> courses;
    private List<FindBean> informations;

    public List<FindBean> getActivities() {
        return this.activities;
    }

    public List<Banner> getBanners() {
        return this.banners;
    }

    public List<FindBean> getCourses() {
        return this.courses;
    }

    public List<FindBean> getInformations() {
        return this.informations;
    }

    public void setActivities(List<FindBean> activities) {
        this.activities = activities;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setCourses(List<FindBean> courses) {
        this.courses = courses;
    }

    public void setInformations(List<FindBean> informations) {
        this.informations = informations;
    }
}
