/*
 * Tests the record tab's timeline of the current child and provides the other record tests with
 * their entry point, openTimeline, which switches the main activity to the record tab and waits
 * for rows. One test checks that the list reloads each time the tab is shown, including after the
 * current child is switched from the drip tab. The other adds 20 records to force a second page.
 * It then applies a type filter, a date filter, and a date with no records, which brings up the
 * empty text.
 */
package com.pelvatec.patriarch.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ext.CommonExtKt;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The record tab's timeline of the current child: pages, date headers, the type and date filter
 * and the empty text.
 */
public class RecordRecyListFragmentTest extends AppTest {

    /**
     * Used by the comment, like and media tests as well; the wait guarantees the adapter exists
     * and has loaded data before any row is read.
     */
    static RecordRecyListFragment openTimeline(MainActivity main) {
        RecordRecyListFragment tab = openTab(main, R.id.btn_record, 2);
        waitFor(() -> tab.adapter != null && tab.adapter.getItemCount() > 0);
        return tab;
    }

    private static PopupWindow openFilter(RecordRecyListFragment tab) {
        // The idle lets the fragment's view settle before the filter tap; the popup the tap opened
        // is returned.
        idleFor(100);
        tab.getView().findViewById(R.id.fl_filter).performClick();
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** Taps a day on the filter's calendar, turning back a month when the day is in the last one. */
    private static void pickDay(PopupWindow filter, long day) {
        // The date section of the filter popup must be opened before the calendar can be searched.
        filter.getContentView().findViewById(R.id.ll_date).performClick();
        ViewGroup calendar = filter.getContentView().findViewById(R.id.simple_calendar);
        // Calendar cells are tagged with their day's start timestamp, so callers pass day starts
        // such as today minus one day.
        View cell = calendar.findViewWithTag(day);
        if (cell == null) {
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick();
            cell = calendar.findViewWithTag(day);
        }
        cell.performClick();
    }

    @Test
    public void showsTheCurrentChildsTimelineEachTimeItIsShown() {
        MainActivity main = openMainLoggedIn();
        RecordRecyListFragment tab = openTimeline(main);
        openTab(main, R.id.btn_drip, 0);
        openTab(main, R.id.btn_record, 2);
        // Leaving the tab and showing it again must reload the full list of eight records.
        waitFor(() -> tab.adapter.getItemCount() == 8);

        // the other child, picked while the drip tab is shown: its one life record
        openTab(main, R.id.btn_drip, 0);
        idleFor(100);
        main.findViewById(R.id.ll_stu).performClick();
        SwitchStudentActivity switcher = Robolectric.buildActivity(SwitchStudentActivity.class, nextStarted(main)).setup().get();
        // Item 1 of the student list is the other child; the main screen's name label confirms the
        // switch before the record tab is shown again.
        shadowOf((ListView) switcher.findViewById(R.id.lv_students)).performItemClick(1);
        waitFor(() -> "王小红".equals(((TextView) main.findViewById(R.id.tv_stuname)).getText().toString()));
        // The extra idle lets the switch settle, so the record tab reloads for the new child and
        // shows its one record.
        idleFor(500);
        openTab(main, R.id.btn_record, 2);
        waitFor(() -> tab.adapter.getItemCount() == 1);
    }

    @Test
    public void pagesFiltersAndShowsTheEmptyText() {
        // today is the start of the current day and day is 86,400,000 ms, so an offset such as
        // today - 5 * day is itself a day start.
        long today = CommonExtKt.currentDayStart(), day = 24 * 3600_000L;
        server.store().edit(db -> {
            JsonArray records = db.getAsJsonArray("records");
            for (int i = 0; i < 20; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("recordId", 2000 + i);
                r.addProperty("type", 118);
                r.addProperty("studentId", 101);
                r.addProperty("personId", 4);
                // Records go in five days back plus i milliseconds, so all 20 share one day, with
                // i = 19 the newest.
                r.addProperty("recordTime", today - 5 * day + i);
                r.addProperty("title", "动态" + i);
                r.add("likes", new JsonArray());
                records.add(r);
            }
            return null;
        });
        MainActivity main = openMainLoggedIn();
        RecordRecyListFragment tab = openTimeline(main);
        RecyclerView list = tab.getRecyclerView();
        // a page of 20 of the child's 28 records, newest first, a date header on each new day
        assertEquals(20, tab.adapter.getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvdate).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvdate).getVisibility());
        // Row 4 begins a new day, so it carries a date header again.
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.tvdate).getVisibility());
        // the next page as the list is pulled up at its end, once the first load has ended
        waitFor(() -> tab.getRecyclerListView().getState() == RefreshState.None);
        // autoLoadMore stands in for pulling at the list's end; the remaining 8 records arrive as
        // page two.
        tab.getRecyclerListView().autoLoadMore();
        waitFor(() -> tab.adapter.getItemCount() == 28);

        PopupWindow filter = openFilter(tab);
        RecyclerView types = filter.getContentView().findViewById(R.id.rv_type);
        // Type row 1 is chosen, and the single matching record's title and the filter's label are
        // then checked.
        row(types, 1).performClick(); // 运动课程
        filter.getContentView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> tab.adapter.getItemCount() == 1);
        assertEquals("跳绳", ((TextView) row(list, 0).findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("运动课程", ((TextView) tab.getView().findViewById(R.id.tv_filter_type)).getText().toString());

        filter = openFilter(tab);
        // Clearing first drops the type filter, so only the date decides: yesterday holds three
        // records.
        filter.getContentView().findViewById(R.id.btn_clear).performClick();
        pickDay(filter, today - day);
        filter.getContentView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> tab.adapter.getItemCount() == 3);

        filter = openFilter(tab);
        // The type stays cleared; three days ago has no records, so the list empties and the empty
        // message appears.
        pickDay(filter, today - 3 * day);
        filter.getContentView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> tab.adapter.getItemCount() == 0);
        TextView empty = tab.getView().findViewById(R.id.textViewMessage);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无宝宝记录", empty.getText().toString());
    }
}
