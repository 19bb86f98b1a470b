/*
 * Describes one student in a class list as a serializable bean: identity (id, name, avatar, sex),
 * a selection flag, and counts of homework, sport, photo, life and performance entries, plus
 * highlight names and ids. Its members are plain accessors over their own fields, except isMan,
 * which reads the sex code. Because the selection flag lives on the bean, ticking a student in a
 * list changes the same object that carries its data.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;
import java.util.List;

public class SchoolClassStudent implements Serializable {
    private Long studentId;
    private String avatar;
    /**
     * Read by isMan; only the codes 100 and 101 count as male.
     */
    private int sex;//性别
    private String name;
    /**
     * Defaults to false for every new instance from either constructor.
     */
    private boolean isChecked;//是否被选中
    private int timetableWorkAmount;//作业数
    private int timetableSportAmount;
    private int uhfNumber;//uhf运动卡数量
    /**
     * Boxed, so it is null until setType is called.
     */
    private Integer type;//类型
    /**
     * Boxed, so it stays null until setTime is called, while the int counts below start at 0.
     */
    private Long time;
    private String content;//内容

    private int workAmount;//家园作业
    private int sportAmount;//运动记录
    /**
     * Paired with realiaMatterIds below; the two lists are set independently, and nothing here
     * keeps their sizes or orders matched.
     */
    private List<String> realiaMatterNames;//亮点名称
    private List<Long> realiaMatterIds;//亮点id
    private int photoAmount;//宝宝相册数量
    /**
     * Boxed Long that stays null when no birthday is given.
     */
    private Long birthday;//宝宝生日
    private int lifeAmount;//查询生活记录数
    private int performanceAmount;//查询表现记录数

    /**
     * No-argument constructor leaving every field at its default (nulls, zeros and false) for
     * setters to fill.
     */
    public SchoolClassStudent() {
    }

    /**
     * Sets only the four identity fields; counts stay 0, lists and boxed fields stay null, and
     * isChecked starts false.
     */
    public SchoolClassStudent(Long studentId, String name, String avatar, int sex) {
        this.studentId = studentId;
        this.name = name;
        this.avatar = avatar;
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getContent() {
        return content;
    }

    public int getLifeAmount() {
        return lifeAmount;
    }

    public String getName() {
        return name;
    }

    public int getPerformanceAmount() {
        return performanceAmount;
    }

    public int getPhotoAmount() {
        return photoAmount;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public List<String> getRealiaMatterNames() {
        return realiaMatterNames;
    }

    public int getSex() {
        return sex;
    }

    public int getSportAmount() {
        return sportAmount;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getTime() {
        return time;
    }

    public int getTimetableSportAmount() {
        return timetableSportAmount;
    }

    public int getTimetableWorkAmount() {
        return timetableWorkAmount;
    }

    public Integer getType() {
        return type;
    }

    public int getUhfNumber() {
        return uhfNumber;
    }

    public int getWorkAmount() {
        return workAmount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Same rule as RecordBean.isMan: true only for sex 100 or 101, so the default 0 gives false.
     */
    public boolean isMan() {
        return sex == 101 || sex == 100;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    /**
     * Setter for isChecked, following the bean naming for boolean properties.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLifeAmount(int lifeAmount) {
        this.lifeAmount = lifeAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerformanceAmount(int performanceAmount) {
        this.performanceAmount = performanceAmount;
    }

    public void setPhotoAmount(int photoAmount) {
        this.photoAmount = photoAmount;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public void setRealiaMatterNames(List<String> realiaMatterNames) {
        this.realiaMatterNames = realiaMatterNames;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSportAmount(int sportAmount) {
        this.sportAmount = sportAmount;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTimetableSportAmount(int timetableSportAmount) {
        this.timetableSportAmount = timetableSportAmount;
    }

    public void setTimetableWorkAmount(int timetableWorkAmount) {
        this.timetableWorkAmount = timetableWorkAmount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUhfNumber(int uhfNumber) {
        this.uhfNumber = uhfNumber;
    }

    public void setWorkAmount(int workAmount) {
        this.workAmount = workAmount;
    }
}
