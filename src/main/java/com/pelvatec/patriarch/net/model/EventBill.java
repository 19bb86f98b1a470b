/*
 * Combines a bill with the details it was made for: the child's name, birthday and sex, the course
 * name and image, the BillModel order and the related CourseSchedule.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class EventBill extends Base {
    private String babyName;
    /**
     * Stored as a long like the other time fields; no unit is fixed here.
     */
    private long birthday;
    private String courseImage;
    private String courseName;
    private BillModel order;
    private CourseSchedule scheduling;
    /**
     * Boxed, so it can be null; getSex returns the Integer as is, and unboxing a null result
     * throws NullPointerException.
     */
    private Integer sex;

    public String getBabyName() {
        return this.babyName;
    }

    public long getBirthday() {
        return this.birthday;
    }

    public String getCourseImage() {
        return this.courseImage;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public BillModel getOrder() {
        return this.order;
    }

    public CourseSchedule getScheduling() {
        return this.scheduling;
    }

    public Integer getSex() {
        return this.sex;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setOrder(BillModel order) {
        this.order = order;
    }

    public void setScheduling(CourseSchedule scheduling) {
        this.scheduling = scheduling;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
