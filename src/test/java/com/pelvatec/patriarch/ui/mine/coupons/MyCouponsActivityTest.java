/*
 * Follows the mine tab's coupon entry to MyCouponsActivity, whose ViewPager holds one
 * CouponsListFragment per status. The test waits for the usable list (status 1) to show four
 * coupons and the other list (status 0) to show two. In the usable list, a gift coupon's use
 * button copies its code to the clipboard. A course-limited coupon's use button opens the course
 * list, which then shows one course. The helper tab finds a list by its fragment's status
 * argument, and row finds a row by coupon name, scrolling as it goes.
 */
package com.pelvatec.patriarch.ui.mine.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.find.FindAllListActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: the parent's coupons from the mine tab, usable and not in two tabs; a gift code copied,
 * a course-limited coupon used on the list of its courses. (The pick mode: CreateBillActivityTest.)
 */
public class MyCouponsActivityTest extends AppTest {

    @Test
    public void listsCouponsCopiesAGiftCodeAndUsesACoupon() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.tv_coupons).performClick();
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, nextStarted(main)).setup().get();
        // The pager is moved to its second page and back so the status-0 fragment is also created
        // and loaded before the test relies on it.
        RecyclerView usable = tab(coupons, 1, 4);
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView unusable = tab(coupons, 0, 2);
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Coupons in the unusable list show no use button at all.
        assertEquals(View.GONE, unusable.getChildAt(0).findViewById(R.id.tv_use).getVisibility());

        row(usable, "绘本礼品券").findViewById(R.id.tv_use).performClick();
        ClipboardManager clip = (ClipboardManager) coupons.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024-0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        idleFor(100);
        row(usable, "英语八折券").findViewById(R.id.tv_use).performClick();
        Intent use = nextStarted(coupons);
        // getLongExtra falls back to 0, so a missing longData extra also fails here.
        assertEquals(2, use.getLongExtra("longData", 0));
        FindAllListActivity courses = Robolectric.buildActivity(FindAllListActivity.class, use).setup().get();
        PullRefreshRecyclerListView pull = waitFor(() -> courses.findViewById(R.id.pull_refresh_view));
        waitFor(() -> pull.getListView().getAdapter().getItemCount() == 1);
    }

    /** The list of the tab of this status, once it shows the given number of coupons. */
    private static RecyclerView tab(MyCouponsActivity coupons, int status, int count) {
        // Fragments are found by their CouponsStatus argument, not by pager position. orElse(null)
        // gives null while no matching fragment is attached yet, so the lookup is repeated until
        // one is.
        RecyclerView list = waitFor(() -> coupons.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponsListFragment && f.getArguments().getInt("CouponsStatus") == status)
                .map(f -> ((CouponsListFragment) f).getRecyclerView()).findFirst().orElse(null));
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only rows near the visible area, so each position is scrolled to
            // first, and its view holder is waited for until a layout pass binds it.
            list.scrollToPosition(i);
            int position = i;
            View row = waitFor(() -> list.findViewHolderForAdapterPosition(position)).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_couponsName)).getText().toString())) {
                return row;
            }
        }
        // No row with that coupon name: the test fails with the name as its message.
        throw new AssertionError(name);
    }
}
