/*
 * Adds twenty copies of the first stored notice, each with its own id and an older publish time.
 * It then opens the full notice list from the mine tab, checks that the list loads a first page
 * and then the rest, and opens the newest notice, a sport notice. That notice's details and its
 * mini-program button are checked.
 */
package com.pelvatec.patriarch.ui.mine.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.widget.refresh.PullRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** All the parent's notices, page by page, and a sport notice opened from them. */
public class MineNoticeListTest extends AppTest {

    @Test
    public void listsAllNoticesByPageAndOpensASportNotice() {
        server.store().edit(db -> {
            JsonArray notices = db.getAsJsonArray("notices");
            // The twenty copies and the notices already stored make 23 in total; the first page
            // shows 20 and loading more adds the remaining 3.
            for (int i = 0; i < 20; i++) {
                JsonObject n = notices.get(0).getAsJsonObject().deepCopy();
                // Each copy needs its own id, from 100 to 119, so the copies are not merged with
                // one another or with the original.
                n.addProperty("noticeId", 100 + i);
                // 30 × 86,400,000 ms is thirty days. Subtracting i makes each copy one millisecond
                // older than the one before, which fixes their order and leaves the stored notices
                // newest.
                n.addProperty("publishTime", System.currentTimeMillis() - 30L * 86400000 - i);
                notices.add(n);
            }
            return null;
        });
        MainActivity main = openMineTab();
        main.findViewById(R.id.image_toolbar_next).performClick();
        MineNoticeListActivity list = Robolectric.buildActivity(MineNoticeListActivity.class, nextStarted(main)).setup().get();
        // The list fragment is found by its "notice" tag.
        MineNoticeListFragment fragment = (MineNoticeListFragment) list.getSupportFragmentManager().findFragmentByTag("notice");
        RecyclerView rv = fragment.getRecyclerView();
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        PullRefreshView refresh = fragment.getRecyclerListView();
        // onLoadMore is called directly, with the view itself as the source, in place of a scroll
        // gesture.
        refresh.onLoadMore(refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 23);

        // the newest is the sport notice: its details and the mini-program button
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        SportMessageDetalisActivity detail = Robolectric.buildActivity(SportMessageDetalisActivity.class, nextStarted(list)).setup().get();
        View button = detail.findViewById(R.id.btn_sport);
        // The button becomes visible only once the details have loaded.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("和宝宝一起完成每天20分钟的亲子运动。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        button.performClick();
        // No such app is installed in this test, so the button reports that in a dialog instead of
        // opening anything.
        assertEquals("未安装微信", dialogMessage());
    }
}
