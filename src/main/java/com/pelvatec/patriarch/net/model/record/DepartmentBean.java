/*
 * Holds one organisation's id, logo, name and list of SchoolClass classrooms as a Serializable
 * bean. All fields are set through plain setters, and the getters return the stored references,
 * the classroom list included.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean implements Serializable {

    private long organizeId;  //组织（幼儿园或学校）的ID
    private String logo;  //组织的logo
    private String name;   //组织的名称
    private List<SchoolClass> classRooms; //班级教室列表的list集合

    public List<SchoolClass> getClassRooms() {
        return classRooms;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public void setClassRooms(List<SchoolClass> classRooms) {
        this.classRooms = classRooms;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }
}
