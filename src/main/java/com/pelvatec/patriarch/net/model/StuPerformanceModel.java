/*
 * Holds one performance item: its text, id and a type code that the field comment divides into two
 * values.
 */
package com.pelvatec.patriarch.net.model;

/**
 * 表现事项
 */

public class StuPerformanceModel {
    private String content;
    private long performanceId;
    private int performanceType; //100表现好，101待提升

    public String getContent() {
        return content;
    }

    public long getPerformanceId() {
        return performanceId;
    }

    /**
     * Returns the raw code without checking it against the two documented values, so the default 0
     * or any other code passes through unchanged.
     */
    public int getPerformanceType() {
        return performanceType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPerformanceId(long id) {
        this.performanceId = id;
    }

    public void setPerformanceType(int performanceType) {
        this.performanceType = performanceType;
    }
}
