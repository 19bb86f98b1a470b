/*
 * Carries a user's profile, login statistics, organisation membership, linked student list and
 * access token as plain fields. Instances are filled through the setters or from another instance
 * with copyFrom, and toJson turns the fields into a Gson JSON string. Because the class extends
 * Base, it is also Java-serialisable, which needs every StudentModel in the students list to be
 * serialisable as well.
 */
package com.pelvatec.patriarch.net.model.base;

import com.google.gson.Gson;
import com.pelvatec.patriarch.net.model.StudentModel;

import java.util.ArrayList;

public class UserBean extends Base {

    private String username;                 //用户名
    private String number;                   //用户编号
    private String phone;                    //电话
    private String email;                    //用户的邮箱
    private String name;                     //真实的姓名
    private String nickname;                 //昵称
    private String avatar;                   //用户头像
    private String intro;                    //用户简介
    private int type;                        //身份类型
    /**
     * Boxed, unlike the other numeric fields, so it can hold null, and copyFrom passes that null
     * on as is; the primitive fields default to 0 instead.
     */
    private Integer sex;                     //用户性别
    private long birthday;                   //用户生日
    /**
     * Copied by copyFrom and written by toJson, so any JSON produced here carries the token.
     */
    private String accesstoken;              //用户登录的 accessToken
    private long createTime;                 //账号创建时间
    private long firstLoginTime;             //第一次登录时间
    private long lastLoginTime;              //最近一次登录时间
    private int loginAmount;                 //登录次数
    private long organizeId;                 //用户所在的组织机构
    private String organizeName;             //用户所在的组织机构名称
    private int duty;                        //用户在所属组织机构中的职责
    private ArrayList<StudentModel> students; //用户相关联的孩子列表
    private long ssoId;                      //单点登录Id
    private long personId;                   //用户的personId
    private int isOrganizeUser;                  //是否为组织结构创建的用户

    /**
     * 拷贝属性
     */
    protected void copyFrom(UserBean userBean) {
        // A null source leaves this object unchanged. Each of the 23 declared fields is assigned
        // from the source, so a field added to the class needs a matching line here, or copies
        // will keep their old value for it.
        if (userBean == null) {
            return;
        }
        this.username = userBean.username;
        this.number = userBean.number;
        this.personId = userBean.personId;
        this.phone = userBean.phone;
        this.email = userBean.email;
        this.name = userBean.name;
        this.nickname = userBean.nickname;
        this.avatar = userBean.avatar;
        this.intro = userBean.intro;
        this.type = userBean.type;
        this.sex = userBean.sex;
        this.birthday = userBean.birthday;
        this.accesstoken = userBean.accesstoken;
        this.createTime = userBean.createTime;
        this.firstLoginTime = userBean.firstLoginTime;
        this.lastLoginTime = userBean.lastLoginTime;
        this.loginAmount = userBean.loginAmount;
        this.organizeId = userBean.organizeId;
        this.organizeName = userBean.organizeName;
        this.duty = userBean.duty;
        // Assigns the list reference rather than copying its elements, so afterwards both objects
        // hold the same students list and a change through one shows in the other.
        this.students = userBean.students;
        this.ssoId = userBean.ssoId;
        this.isOrganizeUser = userBean.isOrganizeUser;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDuty() {
        return duty;
    }

    public String getEmail() {
        return email;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsOrganizeUser() {
        return isOrganizeUser;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLoginAmount() {
        return loginAmount;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getSex() {
        return sex;
    }

    public long getSsoId() {
        return ssoId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this user's
     * data.
     */
    public ArrayList<StudentModel> getStudents() {
        return students;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsOrganizeUser(int isOrganizeUser) {
        this.isOrganizeUser = isOrganizeUser;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginAmount(int loginAmount) {
        this.loginAmount = loginAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSsoId(long ssoId) {
        this.ssoId = ssoId;
    }

    public void setStudents(ArrayList<StudentModel> students) {
        this.students = students;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Creates a new Gson on every call and serialises this object's fields by reflection. Any
     * exception is swallowed and null is returned, so callers must handle a null result. Under
     * Gson's default settings, null fields such as an unset sex are left out of the output.
     */
    public String toJson() {
        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        } catch (Exception e) {
            return null;
        }
    }

}
