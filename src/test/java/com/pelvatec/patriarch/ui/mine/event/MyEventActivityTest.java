/*
 * Opens the child's activities from the mine tab and checks that each of the four pager tabs shows
 * the expected number of entries. It then taps the first row of the first tab, which must start
 * EventDetailsActivity with that activity's id in the "id" extra.
 */
package com.pelvatec.patriarch.ui.mine.event;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.find.event.EventDetailsActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.mine.order.PagersManagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My activities in the tabs all, joined, not joined and expired, each opening its activity (job 49). */
public class MyEventActivityTest extends AppTest {

    @Test
    public void listsTheChildsActivitiesByStatusAndOpensOne() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.tvschoolact).performClick();
        MyEventActivity events = Robolectric.buildActivity(MyEventActivity.class, nextStarted(main)).setup().get();
        ViewPager pager = events.findViewById(R.id.viewpager);
        PagersManagerAdapter tabs = (PagersManagerAdapter) pager.getAdapter();
        // 全部: both of the child's; 已参与 (102): none; 未参与 (101): 环保手工; 已失效 (103): 春季运动会
        int[] counts = {2, 0, 1, 1};
        // The tabs are visited from the last to the first, so every fragment has been created and
        // loaded, and the pager ends on the first tab, whose row is tapped afterwards.
        for (int i = 3; i >= 0; i--) {
            pager.setCurrentItem(i);
            RecyclerView list = ((EventListFragment) tabs.getFragments().get(i)).getRecyclerView();
            idleFor(300);
            // The lambda needs an effectively final value, so the count is copied into a local.
            int count = counts[i];
            waitFor(() -> list.getAdapter().getItemCount() == count);
        }
        RecyclerView all = ((EventListFragment) tabs.getFragments().get(0)).getRecyclerView();
        // the newest first: 环保手工 (activity 3)
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(events);
        assertEquals(EventDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing id extra fails too.
        assertEquals(3, detail.getLongExtra("id", 0));
    }
}
