package com.pelvatec.patriarch.ui.record.switchstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.RecordRecyListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A parent of two children picks the other one from the record tab: the server keeps it as the
 * default child, the timeline and the drip tab show its records and its day, and a like is for it.
 */
public class SwitchStudentActivityTest extends AppTest {

    private static int lives(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_life)).getAdapter().getItemCount();
    }

    @Test
    public void theOtherChildBecomesTheCurrentOne() {
        MainActivity main = openMainLoggedIn();
        waitFor(() -> lives(main) == 4);
        RecordRecyListFragment tab = openTab(main, R.id.btn_record, 2);
        RecyclerView timeline = tab.getRecyclerView();
        waitFor(() -> timeline.getAdapter().getItemCount() == 8);
        idleFor(100);
        tab.getView().findViewById(R.id.fl_switch).performClick();
        SwitchStudentActivity screen = Robolectric.buildActivity(SwitchStudentActivity.class, nextStarted(main)).setup().get();
        ListView students = screen.findViewById(R.id.lv_students);
        assertEquals(2, students.getCount());
        // 王小明 (101) is checked; 王小红 (102) is picked
        assertTrue(students.isItemChecked(0));
        students.performItemClick(students.getChildAt(1), 1, 1);
        assertTrue(screen.isFinishing());

        // the timeline: 102's one life record, liked for 102
        waitFor(() -> timeline.getAdapter().getItemCount() == 1);
        row(timeline, 0).findViewById(R.id.tv_like).performClick();
        waitFor(() -> "[102]".equals(server.store().list("records").get(7).get("likes").toString()));
        waitFor(() -> server.store().person("13800000001").has("defaultStudentId"));
        assertEquals(102, server.store().person("13800000001").get("defaultStudentId").getAsLong());

        // the drip tab: 102's name and its day's one life item
        openTab(main, R.id.btn_drip, 0);
        assertEquals("王小红", ((TextView) main.findViewById(R.id.tv_stuname)).getText().toString());
        waitFor(() -> lives(main) == 1);
    }
}
