/*
 * Checks buildDateRecords and toWeekString: the strip holds seven entries one day apart, three
 * before and three after the given moment, with only the middle one checked. Starting three days
 * before a Wednesday, the weekday names read Sunday to Saturday.
 */
package com.pelvatec.patriarch.ext;

import static org.junit.Assert.assertEquals;

import com.pelvatec.patriarch.net.model.RecordWithDateBean;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** The drip lists' 7-day strip: the days around the picked one and their weekday names. */
public class CommonExtTest {

    @Test
    public void theStripHoldsThreeDaysEachSideWithThePickedOneChecked() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 16, 9, 30); // a Wednesday
        List<RecordWithDateBean> strip = CommonExtKt.buildDateRecords(day.getTimeInMillis());
        assertEquals(7, strip.size());
        StringBuilder weeks = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Steps are whole 24-hour offsets from 9:30, e.g. index 0 is 259,200,000 ms earlier;
            // entries are not moved to midnight.
            assertEquals(day.getTimeInMillis() + (i - 3) * 24 * 3600_000L, strip.get(i).getTime());
            assertEquals(i == 3, strip.get(i).getChecked());
            weeks.append(CommonExtKt.toWeekString(strip.get(i).getTime()));
        }
        assertEquals("日一二三四五六", weeks.toString());
    }
}
