/*
 * Follows the first activity on the find tab into EventDetailsActivity, checks that its pager has
 * three tabs, and signs the child up from the second tab. The sign-up is checked three ways: the
 * dialog message, exactly one attend record for activity 1 and student 101 in the store, and the
 * screen's signed-up state. That state means a hidden button row, one plan row, and the upload
 * label on the task tab.
 */
package com.pelvatec.patriarch.ui.find.event;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: an activity opens from the find page in its three tabs, and the child signs up for it. */
public class EventDetailsActivityTest extends AppTest {

    @Test
    public void showsTheActivityAndSignsUp() {
        MainActivity main = openMainLoggedIn();
        main.findViewById(R.id.btn_find).performClick();
        RecyclerView events = waitFor(() -> main.findViewById(R.id.rv_event));
        // The first row is awaited since the list fills only after the tab click.
        waitFor(() -> events.getChildAt(0)).performClick();
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, nextStarted(main)).setup().get();
        ViewPager tabs = details.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getAdapter().getCount());
        tabs.setCurrentItem(1);
        Button action = details.findViewById(R.id.btn_share);
        waitFor(() -> "立即报名".equals(action.getText().toString()));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llbtn).getVisibility());

        action.performClick();
        // Returns null until a dialog with a message view exists, so the wait goes on until it
        // does.
        TextView message = waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.message));
        assertEquals("报名成功！可在“我的-我的活动“中查看", message.getText().toString());
        assertEquals(1, server.store().list("attends").stream()
                .filter(a -> a.get("activityId").getAsLong() == 1 && a.get("studentId").getAsLong() == 101).count());
        // signed up: the operate tab shows the plan and the task tab offers the upload
        waitFor(() -> details.findViewById(R.id.llbtn).getVisibility() == View.GONE);
        // The operate tab's list is looked up inside the EventOperateFragment's own view. get()
        // fails the test if no such fragment is attached.
        RecyclerView plan = details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EventOperateFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        assertEquals(1, plan.getAdapter().getItemCount());
        tabs.setCurrentItem(2);
        assertEquals("上传视频", action.getText().toString());
    }
}
