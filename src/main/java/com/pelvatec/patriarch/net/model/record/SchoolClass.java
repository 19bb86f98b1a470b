/*
 * Describes one class as a serializable bean: ids, name, type and two head counts, set through a
 * two-argument constructor and plain setters.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;

public class SchoolClass implements Serializable {
    private Long organizeId;//班级ID
    private Long classRoomId;
    private String name;//班级名称
    /**
     * Integer rather than int, so an unset count is null, not 0; unboxing it without a check
     * throws.
     */
    private Integer classCount;//本班人数
    private Integer leaveCount;//离园人数
    private Integer type; //班级类型

    /**
     * The only constructor: it sets just classRoomId and name, leaving organizeId, the counts and
     * type null until their setters are called.
     */
    public SchoolClass(Long classRoomId, String name) {
        this.classRoomId = classRoomId;
        this.name = name;
    }

    public Integer getClassCount() {
        return classCount;
    }

    public Long getClassRoomId() {
        return classRoomId;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

    public String getName() {
        return name;
    }

    public Long getOrganizeId() {
        return organizeId;
    }

    public Integer getType() {
        return type;
    }

    public void setClassCount(Integer classCount) {
        this.classCount = classCount;
    }

    public void setClassRoomId(Long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setLeaveCount(Integer leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
