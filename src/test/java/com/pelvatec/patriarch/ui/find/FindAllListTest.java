/*
 * Adds 22 copies of the store's first activity, ids 100 to 121, and opens the full activity list
 * from the find tab's more link. It then checks paging: the store holds 3 activities plus 22
 * copies, 25 in all. The first load shows 20 and one load-more adds the other 5.
 */
package com.pelvatec.patriarch.ui.find;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: "more" on the find page opens the full list, which loads its next page on a pull up. */
public class FindAllListTest extends AppTest {

    @Test
    public void listsAllActivitiesPageByPage() {
        server.store().edit(db -> {
            JsonArray activities = db.getAsJsonArray("activities");
            for (int i = 0; i < 22; i++) {
                // deepCopy keeps each added activity apart from the first, so setting activityId
                // changes only the copy.
                JsonObject copy = activities.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("activityId", 100 + i);
                activities.add(copy);
            }
            return null;
        });
        MainActivity main = openMainLoggedIn();
        main.findViewById(R.id.btn_find).performClick();
        idleFor(200);
        main.findViewById(R.id.tvevent_more).performClick();
        Intent more = nextStarted(main);
        assertEquals(100, more.getIntExtra("id", 0));

        // The list activity is built from the intent the more link started, so it gets the same id
        // extra that was just checked.
        FindAllListActivity all = Robolectric.buildActivity(FindAllListActivity.class, more).setup().get();
        PullRefreshRecyclerListView pull = waitFor(() -> all.findViewById(R.id.pull_refresh_view));
        RecyclerView list = pull.getListView();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // autoLoadMore asks for the next page; the wait for 25 rows shows it was appended to the
        // first 20 and did not replace them.
        pull.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }
}
