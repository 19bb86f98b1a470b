/*
 * Holds one student's profile (class, organization, birth data, sex and status) as a bean, with
 * two boolean helpers and a toJson method that serializes the whole object with Gson. isChoosed is
 * an ordinary field, so it is included in the JSON that toJson produces.
 */
package com.pelvatec.patriarch.net.model;

import com.google.gson.Gson;
import com.pelvatec.patriarch.net.model.base.Base;

public class StudentModel extends Base {
    private String age;
    private String avatar;
    private long born;
    private long classRoomId;
    private String classRoomName;
    private long inTime;
    private boolean isChoosed;//是否被选中
    /**
     * Boxed Integer, so a missing value stays null rather than turning into 0.
     */
    private Integer mainAble;//是否为主体
    private String leaveStatus;
    private String name;
    private String nation;
    private String nationality;
    private long organizeId;
    private String organizeName;
    private int sex;
    private long studentId;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBorn() {
        return born;
    }

    public long getClassRoomId() {
        return classRoomId;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public long getInTime() {
        return inTime;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getNationality() {
        return nationality;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public int getSex() {
        return sex;
    }

    public long getStudentId() {
        return studentId;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public boolean isMainAble(){
        // Checks for null first because comparing a null Integer with 1 would unbox it and throw
        // NullPointerException. Null and any value other than 1 give false.
        return null!=mainAble&&mainAble==1;
    }

    public boolean isMan() {
        // True only for sex code 101. The default 0 and every other code give false, so a false
        // result does not by itself identify any other value.
        return sex == 101;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBorn(long born) {
        this.born = born;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setClassRoomId(long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    /**
     * Creates a new Gson per call and serializes every non-transient field. Gson's default
     * settings leave out fields that are null. Any exception during serialization is swallowed and
     * null is returned instead, so callers must check the result.
     */
    public  String toJson(){
        try {
            return new Gson().toJson(this);
        }catch (Exception e){
            return null;
        }
    }
}
