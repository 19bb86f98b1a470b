/*
 * Extends Performance with an id, a type code and an int selection flag, and isSelected() reads
 * that flag as a boolean.
 */
package com.pelvatec.patriarch.net.model.record;

public class StudentPerformance extends Performance {
    private Long        performanceId;
    private int         performanceType;
    private int         isSelected;

    public int getIsSelected() {
        return isSelected;
    }

    public Long getPerformanceId() {
        return performanceId;
    }

    public int getPerformanceType() {
        return performanceType;
    }

    /**
     * True only when the flag is exactly 1, so setIsSelected(2) followed by isSelected() gives
     * false, as do 0 and -1.
     */
    public boolean isSelected(){
        return isSelected == 1;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setPerformanceId(Long performanceId) {
        this.performanceId = performanceId;
    }

    public void setPerformanceType(int performanceType) {
        this.performanceType = performanceType;
    }
}
