/*
 * Describes a course: identifier, name, description, image list, price range text, payment type,
 * amount counts and a sign value, plus the list of CourseSchedule entries that belong to it. Every
 * member is a plain field with a getter and a setter, and nothing is checked.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.List;

public class Course extends Base {
    private int amount;
    private long courseId;
    private String description;
    /**
     * Several image strings are kept as a list; it is null until set.
     */
    private List<String> image;
    private String name;
    private int payType;
    /**
     * Kept as text, unlike the int price on each CourseSchedule.
     */
    private String priceRange;
    private int restAmount;
    /**
     * Each schedule carries its own courseId, price and amounts; nothing here checks that they
     * match this course.
     */
    private List<CourseSchedule> schedulings;
    private int sign;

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

    public String getName() {
        return this.name;
    }

    public int getPayType() {
        return this.payType;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public int getRestAmount() {
        return this.restAmount;
    }


    public List<CourseSchedule> getSchedulings() {
        return this.schedulings;
    }

    public int getSign() {
        return this.sign;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setRestAmount(int restAmount) {
        this.restAmount = restAmount;
    }

    public void setSchedulings(List<CourseSchedule> schedulings) {
        this.schedulings = schedulings;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
