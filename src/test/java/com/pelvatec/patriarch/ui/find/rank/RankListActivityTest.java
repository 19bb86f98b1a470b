/*
 * Checks the rank screen reached from an event's toolbar. A rank row for planning 1 with type 103
 * is added to the server data before login. The week page (type 100) must list two rows with the
 * bottom llbottom block hidden. After the rb_3 tab moves the pager to item 2, the type-103 page
 * must show llbottom with rank 2 and score 25 among three rows. Pages are found through the page
 * helper, which matches fragments by their intData argument.
 */
package com.pelvatec.patriarch.ui.find.rank;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.find.event.EventDetailsActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: the ranking of an activity's planning, by week, month and in total, with the child's own. */
public class RankListActivityTest extends AppTest {

    @Test
    public void showsTheRanksAndTheChildsOwn() {
        server.store().edit(db -> {
            JsonObject own = new JsonObject();
            own.addProperty("rankId", 9);
            own.addProperty("planningId", 1);
            own.addProperty("type", 103);
            own.addProperty("studentId", 101);
            own.addProperty("totalPoint", 25);
            db.getAsJsonArray("ranks").add(own);
            return null;
        });
        MainActivity main = openMainLoggedIn();
        EventDetailsActivity.start(main, 1);
        EventDetailsActivity event = Robolectric.buildActivity(EventDetailsActivity.class, nextStarted(main)).setup().get();
        // Waiting for the event's title makes sure its data has arrived before the toolbar button
        // opens the ranking.
        waitFor(() -> "亲子阅读周".equals(((TextView) event.findViewById(R.id.tv_toolbar_title)).getText().toString()));
        event.findViewById(R.id.btn_toolbar_next).performClick();
        RankListActivity ranks = Robolectric.buildActivity(RankListActivity.class, nextStarted(event)).setup().get();

        // the week: 乐乐 (5) after 小红 (10), no rank of the child
        View week = page(ranks, 0);
        waitFor(() -> ((ViewGroup) week.findViewById(R.id.ll_add)).getChildCount() == 2);
        assertEquals(View.GONE, week.findViewById(R.id.llbottom).getVisibility());

        ranks.findViewById(R.id.rb_3).performClick();
        assertEquals(2, ((ViewPager) ranks.findViewById(R.id.viewpager)).getCurrentItem());
        View total = page(ranks, 2);
        waitFor(() -> total.findViewById(R.id.llbottom).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) total.findViewById(R.id.tvrank)).getText().toString());
        assertEquals("25", ((TextView) total.findViewById(R.id.tvscore)).getText().toString());
        assertEquals(3, ((ViewGroup) total.findViewById(R.id.ll_add)).getChildCount());
    }

    /** The view of the rank page at this position (types 100, 101, 103). */
    private static View page(RankListActivity ranks, int position) {
        // Maps the pager position to the rank type: 0 gives 100 and 2 gives 103; any position past
        // 2 throws ArrayIndexOutOfBoundsException.
        int type = new int[]{100, 101, 103}[position];
        // Yields the view of the first fragment whose intData argument equals the type, or null
        // while no such fragment is there.
        return waitFor(() -> ranks.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("intData") == type)
                .map(Fragment::getView).findFirst().orElse(null));
    }
}
