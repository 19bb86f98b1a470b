/*
 * Groups the RecordModel entries of one day, keyed by a long day value; the list is null until
 * set.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

public class DayRecordModel {

    private long day;
    private ArrayList<RecordModel> records;

    public long getDay() {
        return day;
    }

    public ArrayList<RecordModel> getRecords() {
        return records;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setRecords(ArrayList<RecordModel> records) {
        this.records = records;
    }
}
