/*
 * Holds one row of a ranking list: position, student name and avatar, total points and a type
 * code. The position is stored as received and is not computed from totalPoint here, so nothing
 * keeps the two consistent.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 点评排名
 */

public class Rank extends Base{

    /**
     * Stored as given; no code here sorts rows or renumbers positions.
     */
    private int rank;
    private String studentAvatar;
    private String studentName;
    private int totalPoint;
    private int type;

    public int getRank() {
        return rank;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getType() {
        return type;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setType(int type) {
        this.type = type;
    }
}
