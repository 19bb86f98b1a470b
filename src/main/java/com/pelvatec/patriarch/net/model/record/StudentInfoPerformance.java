/*
 * Groups the performance entries of one day: a day value and the list of StudentPerformance items
 * set under the name performanceVOs, each returned exactly as stored.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;
import java.util.List;

public class StudentInfoPerformance implements Serializable {
    private long day;
    private List<StudentPerformance> performanceVOs;

    public long getDay() {
        return day;
    }

    public List<StudentPerformance> getPerformanceVOs() {
        return performanceVOs;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setPerformanceVOs(List<StudentPerformance> performanceVOs) {
        this.performanceVOs = performanceVOs;
    }
}
