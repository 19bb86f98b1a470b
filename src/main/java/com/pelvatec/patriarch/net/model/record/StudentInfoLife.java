/*
 * Groups the life entries of one day: the day value and its list of StudentLife items, both kept
 * exactly as set.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;
import java.util.List;

public class StudentInfoLife implements Serializable {
    private long day;
    private List<StudentLife> lifes;

    public long getDay() {
        return day;
    }

    public List<StudentLife> getLifes() {
        return lifes;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setLifes(List<StudentLife> lifes) {
        this.lifes = lifes;
    }
}
