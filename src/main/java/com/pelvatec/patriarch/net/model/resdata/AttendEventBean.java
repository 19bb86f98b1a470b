/*
 * Pairs an attender record, made of an id and an int status, with a nested ActivityBean that holds
 * the activity's id, name and page url. Both classes are serializable plain holders with a getter
 * and setter per field.
 */
package com.pelvatec.patriarch.net.model.resdata;

import java.io.Serializable;

public class AttendEventBean implements Serializable {

    /**
     * Stays null until setActivity runs, so callers must check it before reading activity fields.
     */
    private ActivityBean activity;

    /**
     * A raw int code that this class gives no meaning to.
     */
    private int status;
    private long studyActivityAttenderId;

    public ActivityBean getActivity() {
        return activity;
    }

    public int getStatus() {
        return status;
    }

    public long getStudyActivityAttenderId() {
        return studyActivityAttenderId;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyActivityAttenderId(long studyActivityAttenderId) {
        this.studyActivityAttenderId = studyActivityAttenderId;
    }

    /**
     * A non-static inner class, so each ActivityBean keeps a reference to an enclosing
     * AttendEventBean, and Java serialization of an ActivityBean writes that outer object too.
     */
    public class ActivityBean implements Serializable {

        private long activityId;
        private String name;
        private String pageUrl;

        public long getActivityId() {
            return activityId;
        }

        public String getName() {
            return name;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
