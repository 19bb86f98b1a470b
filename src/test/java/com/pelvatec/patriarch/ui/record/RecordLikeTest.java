package com.pelvatec.patriarch.ui.record;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.drip.BabyDripActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * A parent likes and unlikes records for the current child on the timeline, in the drip life list
 * and on a record's detail; the count and icon follow only what the server agreed to.
 */
public class RecordLikeTest extends AppTest {

    private String likes(long recordId) {
        for (JsonObject r : server.store().list("records")) {
            if (r.get("recordId").getAsLong() == recordId) {
                return r.get("likes").toString();
            }
        }
        return null;
    }

    private static void tapAndSee(TextView like, String count) {
        idleFor(100);
        like.performClick();
        waitFor(() -> count.contentEquals(like.getText()));
        boolean liked = like.getCurrentTextColor() == ContextCompat.getColor(like.getContext(), R.color.appColorPrimary);
        assertEquals(count.equals("1") || count.equals("2"), liked);
    }

    @Test
    public void likesForTheCurrentChildWhereTheServerAgrees() {
        MainActivity main = openMainLoggedIn();
        // the drip tab's life list of today: the life record 1004 of child 101, no likes yet
        main.findViewById(R.id.cv_life).performClick();
        BabyDripActivity drip = Robolectric.buildActivity(BabyDripActivity.class, nextStarted(main)).setup().get();
        RecyclerView lives = drip.findViewById(R.id.recycler_view);
        waitFor(() -> lives.getAdapter().getItemCount() > 0);
        tapAndSee(row(lives, 0).findViewById(R.id.tv_like), "1");
        assertEquals("[101]", likes(1004));

        // the same record on the timeline, and the unlike
        RecordRecyListFragment tab = RecordRecyListFragmentTest.openTimeline(main);
        RecyclerView list = tab.getRecyclerView();
        tapAndSee(row(list, 0).findViewById(R.id.tv_like), "0");
        assertEquals("[]", likes(1004));

        // the detail of the work record 1001 (liked by one other), opened from its timeline row
        row(list, 2).performClick();
        WorkDetailsActivity details = Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted(main)).setup().get();
        TextView like = details.findViewById(R.id.tv_like);
        waitFor(() -> "1".contentEquals(like.getText()));
        tapAndSee(like, "2");
        assertEquals("[2,101]", likes(1001));

        // nothing changes when the server does not answer
        StubServer.stop();
        like.performClick();
        idleFor(1000);
        assertEquals("2", like.getText().toString());
    }
}
