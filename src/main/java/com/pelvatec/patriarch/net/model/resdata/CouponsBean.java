/*
 * Describes one coupon: its code, id, name, price, validity times, status, type and used codes,
 * and the courses it names as a list of the inner Courses type. isGIftType and isUsed turn the
 * type and used codes into booleans. All other members simply store or return fields.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.pelvatec.patriarch.net.model.base.Base;

import java.io.Serializable;
import java.util.List;

public class CouponsBean extends Base {

    /**
     * allable and status are raw int codes that nothing in this class interprets.
     */
    private int allable;
    private String code;
    private long couponId;
    /**
     * The getter and setter pass this list reference through as is, and it can be null when never
     * set.
     */
    private List<Courses> courses;
    private long endTime;
    private String name;
    /**
     * Stored as an int exactly as set, with no unit conversion or range check.
     */
    private int price;
    private long startTime;
    private int status;
    /**
     * 优惠券类型，102：开通赠送优惠券
     */
    private int type;
    private int used;

    public int getAllable() {
        return allable;
    }

    public String getCode() {
        return code;
    }

    public long getCouponId() {
        return couponId;
    }

    public List<Courses> getCourses() {
        return courses;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUsed() {
        return used;
    }

    /**
     * True only for type 102, the code named in the field comment. Any other value, including the
     * default 0, gives false.
     */
    public boolean isGIftType() {
        return type == 102;
    }

    /**
     * True only when used is exactly 1. The default 0 and any other value read as not used.
     */
    public boolean isUsed() {
        return used == 1;
    }

    public void setAllable(int allable) {
        this.allable = allable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCourses(List<Courses> courses) {
        this.courses = courses;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    /**
     * A non-static inner class, so every Courses instance holds a reference to an enclosing
     * CouponsBean, and Java serialization of one writes that outer object as well.
     */
    public class Courses implements Serializable {

        private long courseId;
        private String name;

        public long getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
