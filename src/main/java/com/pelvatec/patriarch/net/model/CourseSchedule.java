/*
 * One schedule of a course, with its ids, name, start and end times, a separate time string,
 * period number and type, price, amounts, status and an enable flag. isCanBuy is the only derived
 * value.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class CourseSchedule extends Base {
    private int amount;
    private long courseId;
    /**
     * Read by isCanBuy; only the value 1 counts as enabled.
     */
    private int enable;
    /**
     * Start and end are stored as longs beside the time string, and the class does not relate
     * them.
     */
    private long endTime;
    private String name;
    private int periodNum;
    private int periodType;
    private int price;
    private int restAmount;
    private long schedulingId;
    private long startTime;
    private int status;
    private String time;

    public int getAmount() {
        return this.amount;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public int getEnable() {
        return this.enable;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getName() {
        return this.name;
    }

    public int getPeriodNum() {
        return this.periodNum;
    }

    public int getPeriodType() {
        return this.periodType;
    }

    public int getPrice() {
        return this.price;
    }

    public int getRestAmount() {
        return this.restAmount;
    }

    public long getSchedulingId() {
        return this.schedulingId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    /**
     * True only for enable == 1; the default 0, or any other value such as 2, gives false.
     */
    public boolean isCanBuy() {
        return this.enable == 1;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriodNum(int periodNum) {
        this.periodNum = periodNum;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    /**
     * A plain int, so unlike the BillModel prices an unset value is just 0.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setRestAmount(int restAmount) {
        this.restAmount = restAmount;
    }

    public void setSchedulingId(long schedulingId) {
        this.schedulingId = schedulingId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
