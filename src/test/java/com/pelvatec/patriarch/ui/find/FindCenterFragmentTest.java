/*
 * Opens the find tab and checks three states of the page in one run. First, all sections are shown
 * with three activities, and a click on the first banner starts EventDetailsActivity with id 1.
 * Second, a pull after courses are emptied hides the course section. Third, a switch of child
 * after every section is emptied shows the empty message. Each state is set by editing the test
 * server's store before the page reloads.
 */
package com.pelvatec.patriarch.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.find.event.EventDetailsActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentActivity;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.smart.android.widget.refresh.PullRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the find tab loads its sections for the current child and reloads on a child switch. */
public class FindCenterFragmentTest extends AppTest {

    @Test
    public void showsTheFindPageOpensABannerAndEmptiesOnASwitch() {
        MainActivity main = openMainLoggedIn();
        main.findViewById(R.id.btn_find).performClick();
        // The activity list is awaited and not looked up once, since the tab's views appear only
        // after the click.
        RecyclerView events = waitFor(() -> main.findViewById(R.id.rv_event));
        waitFor(() -> events.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_newss).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_empty_data).getVisibility());

        // the first banner is activity 1
        waitFor(() -> ((android.view.ViewGroup) main.findViewById(R.id.bannerview)).getChildCount() > 0);
        ((android.view.ViewGroup) main.findViewById(R.id.bannerview)).getChildAt(0).performClick();
        // The first banner child was clicked only after the banner had any child. The intent it
        // started carries the activity id as a long extra.
        Intent banner = nextStarted(main);
        assertEquals(EventDetailsActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(1, banner.getLongExtra("id", 0));

        // no courses any more: a pull shows the page without them
        server.store().edit(db -> {
            // db.add puts an empty array under the same courses key, replacing the old list.
            db.add("courses", new JsonArray());
            return null;
        });
        PullRefreshView pull = main.findViewById(R.id.pullView);
        // The pull is started only after any earlier refresh has ended.
        waitFor(() -> pull.getState() == RefreshState.None);
        pull.autoRefresh();
        waitFor(() -> main.findViewById(R.id.ll_course).getVisibility() == View.GONE);

        // nothing on offer any more; switching to the other child reloads the page
        server.store().edit(db -> {
            // All four keys are emptied, so no section has data and the page falls back to its
            // empty message.
            for (String k : new String[]{"banners", "activities", "informations", "courses"}) {
                db.add(k, new JsonArray());
            }
            return null;
        });
        // SwitchStudentActivity is built on its own, not from an intent main started. Item 1 is
        // the second child in its list, and main's find page reloads after the pick.
        SwitchStudentActivity switcher = Robolectric.buildActivity(SwitchStudentActivity.class).setup().get();
        ListView students = switcher.findViewById(R.id.lv_students);
        shadowOf(students).performItemClick(1);
        waitFor(() -> main.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        // With no activities, the activity section is hidden as well as the courses.
        assertEquals(View.GONE, main.findViewById(R.id.ll_event).getVisibility());
    }
}
