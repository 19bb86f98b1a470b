/*
 * Describes an event the user can attend: ids for the event and its planning, a name, a message, a
 * page URL, the planning details and a StudentPlan. isSigned derives a yes-or-no answer from the
 * attender status.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class EventBean extends Base {
    private long activityId;
    /**
     * Compared with 101 in isSigned; every other value is kept as given.
     */
    private int attenderStatus;
    private String message;
    private String name;
    private String pageUrl;
    /**
     * Planning details as an EventOperateBean, alongside the bare planningId.
     */
    private EventOperateBean planning;
    private long planningId;
    private StudentPlan studentPlanning;

    public long getActivityId() {
        return this.activityId;
    }

    public int getAttenderStatus() {
        return this.attenderStatus;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public EventOperateBean getPlanning() {
        return this.planning;
    }

    public long getPlanningId() {
        return this.planningId;
    }

    public StudentPlan getStudentPlanning() {
        return this.studentPlanning;
    }

    /**
     * True only when attenderStatus is 101; the default 0 gives false.
     */
    public boolean isSigned() {
        return this.attenderStatus == 101;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAttenderStatus(int attenderStatus) {
        this.attenderStatus = attenderStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPlanning(EventOperateBean planning) {
        this.planning = planning;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public void setStudentPlanning(StudentPlan studentPlanning) {
        this.studentPlanning = studentPlanning;
    }
}
