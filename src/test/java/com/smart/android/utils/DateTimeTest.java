/*
 * Checks DateTime and Utility day handling in the Asia/Shanghai zone. The class sets that zone as
 * the default before the tests and restores the old one after, so results don't depend on the
 * machine's zone. The at helper builds local milliseconds from calendar fields with a 1-based
 * month. The tests cover the day boundary at local midnight, the start and end of a day, and
 * labels relative to a given time or the real clock.
 */
package com.smart.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeTest {

    /**
     * The default zone from before the class ran. restore puts it back so later test classes see
     * the machine's zone.
     */
    private static TimeZone saved;

    @BeforeClass
    public static void shanghai() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(saved);
    }

    private static long at(int y, int m, int d, int h, int min, int s, int ms) {
        Calendar c = Calendar.getInstance();
        // clear first, so no field of the current time stays in the Calendar.
        c.clear();
        // Calendar months are 0-based, hence m - 1: at(2024, 3, 1, ...) is 1 March.
        c.set(y, m - 1, d, h, min, s);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }

    @Test
    public void daysChangeAtLocalMidnight() {
        long lastOfDay = at(2024, 3, 1, 23, 59, 59, 999);
        long midnight = at(2024, 3, 2, 0, 0, 0, 0);

        assertFalse(DateTime.isSameDay(lastOfDay, midnight));
        assertTrue(DateTime.isSameDay(midnight, at(2024, 3, 2, 23, 59, 59, 999)));
        // getDayTime(true, t) gives the day's first millisecond. getDayTime(false, t) gives its
        // last one, 23:59:59.999, as the next line shows.
        assertEquals(midnight, DateTime.getDayTime(true, at(2024, 3, 2, 15, 4, 5, 6)));
        assertEquals(lastOfDay, DateTime.getDayTime(false, at(2024, 3, 1, 0, 0, 0, 0)));
        assertEquals("2024-03-01 23:59", DateTime.formatDateTime(lastOfDay));
        assertEquals("03月02日", DateTime.formatDay(midnight));
    }

    @Test
    public void dayLabelsCountFromTheGivenNow() {
        // now is 1 ms after midnight on 1 Jan 2024, so the millisecond before midnight already
        // belongs to yesterday.
        long now = at(2024, 1, 1, 0, 0, 0, 1);

        assertEquals("今天", Utility.formatDayLabel(at(2024, 1, 1, 0, 0, 0, 0), now));
        assertEquals("昨天", Utility.formatDayLabel(at(2023, 12, 31, 23, 59, 59, 999), now));
        // 30 Dec falls before yesterday and in another year, so the label is the full date with
        // the year. 5 Jan is in the same year, so the label is month and day only.
        assertEquals("2023年12月30日", Utility.formatDayLabel(at(2023, 12, 30, 12, 0, 0, 0), now));
        assertEquals("01月05日", Utility.formatDayLabel(at(2024, 1, 5, 8, 0, 0, 0), now));
    }

    @Test
    public void recordTimeIsRelativeToToday() {
        // Uses the real clock, so only the edges of today and yesterday are checked against it. 29
        // Feb 2020 is neither day, so it gets the full date and time.
        long now = System.currentTimeMillis();
        long startOfToday = DateTime.getDayTime(true, now);

        assertEquals("今天 00:00", DateTime.formatRecordTime(true, startOfToday));
        assertEquals("昨天 23:59", DateTime.formatRecordTime(true, startOfToday - 1));
        assertEquals("2020-02-29 08:30", DateTime.formatRecordTime(true, at(2020, 2, 29, 8, 30, 0, 0)));
    }
}
