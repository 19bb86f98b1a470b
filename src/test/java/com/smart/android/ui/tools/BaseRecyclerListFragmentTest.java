/*
 * Checks the paging of BaseRecyclerListFragment and the empty tip of PullRefreshRecyclerListView.
 * preparePage(true) starts a refresh at page 1. preparePage(false) moves to the next page while
 * pageNum is below totalPage, and otherwise returns false and keeps the page. The second test uses
 * the Items adapter, whose size is set by hand, to show that the tip appears only when loading
 * ends with zero items.
 */
package com.smart.android.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.R;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The paging and empty-list rules every list screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerListFragmentTest {

    @Test
    public void loadMoreAdvancesOnlyWhileMorePagesExistAndRefreshStartsAgain() {
        BaseRecyclerListFragment fragment = new BaseRecyclerListFragment();

        // A refresh returns true and sets page 1 even before totalPage is known.
        assertTrue(fragment.preparePage(true));
        assertEquals(1, fragment.getPageInfo().getPageNum());
        // With totalPage 2, load more goes from page 1 to page 2 and returns true. The next call,
        // on page 2 of 2, returns false and keeps pageNum at 2.
        fragment.getPageInfo().setTotalPage(2);
        assertTrue(fragment.preparePage(false));
        assertEquals(2, fragment.getPageInfo().getPageNum());
        assertFalse(fragment.preparePage(false));
        assertEquals(2, fragment.getPageInfo().getPageNum());
        // A refresh goes back to page 1 even after the last page was reached.
        assertTrue(fragment.preparePage(true));
        assertEquals(1, fragment.getPageInfo().getPageNum());
    }

    @Test
    public void theEmptyTipShowsOnlyWhenLoadingEndsWithNoItems() {
        PullRefreshRecyclerListView list = new PullRefreshRecyclerListView(RuntimeEnvironment.getApplication(), null);
        TextView tip = list.findViewById(R.id.textViewMessage);
        Items items = new Items();
        list.setAdapter(items);
        // Straight after initEmptyView the tip stays hidden, even with zero items, because loading
        // has not finished.
        list.initEmptyView();
        assertEquals(View.GONE, tip.getVisibility());

        // Loading has ended with zero items, so the tip shows.
        list.hideLoadingView();
        assertEquals(View.VISIBLE, tip.getVisibility());

        // The count changes without any notify call. The hideLoadingView below hides the tip
        // again, so the count is read anew when loading ends.
        items.count = 3;
        list.showLoadingView();
        list.hideLoadingView();
        assertEquals(View.GONE, tip.getVisibility());
    }

    /**
     * The adapter's size is the count field. Holders wrap empty Views and binding does nothing,
     * because only the count matters to the tip.
     */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
