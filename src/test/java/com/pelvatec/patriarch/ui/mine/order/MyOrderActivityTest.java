/*
 * Checks the order list reached from the mine tab. Four pager tabs filter the parent's orders by
 * status, a row opens the detail screen, and the unpaid order's pay button starts the web payment
 * page. The tab helper selects a pager position and waits until the matching list fragment has
 * rows, so row views are read only after it returns. Backing out of payment leaves the order
 * unpaid. Marking it paid on the server and cycling the activity through pause and resume then
 * reloads the lists.
 */
package com.pelvatec.patriarch.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9: the parent's orders from the mine tab, by state in four tabs: one opened in detail, the
 * unpaid one paid from the list.
 */
public class MyOrderActivityTest extends AppTest {

    @Test
    public void listsOrdersByStateOpensOneAndPaysFromTheList() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.tvminebill).performClick();
        ActivityController<MyOrderActivity> shown = Robolectric.buildActivity(MyOrderActivity.class, nextStarted(main)).setup();
        MyOrderActivity orders = shown.get();
        // The all tab shows the three seeded orders; each of the other three tabs shows one, as
        // the loop below checks.
        RecyclerView all = tab(orders, 0);
        assertEquals(3, all.getAdapter().getItemCount());
        RecyclerView unpaid = tab(orders, 1);
        RecyclerView paid = tab(orders, 2);
        RecyclerView expired = tab(orders, 3);
        assertEquals("已付款", text(paid.getChildAt(0), R.id.tv_status));
        assertEquals("已失效", text(expired.getChildAt(0), R.id.tv_status));
        for (RecyclerView one : new RecyclerView[]{unpaid, paid, expired}) {
            assertEquals(1, one.getAdapter().getItemCount());
        }

        // the paid order in detail
        paid.getChildAt(0).performClick();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, nextStarted(orders)).setup().get();
        // The detail loads asynchronously, so the pay-type text is the signal that data has
        // arrived before the title and total are read; the title id belongs to the library's
        // resources.
        waitFor(() -> "微信".equals(text(detail.getWindow().getDecorView(), R.id.tv_payType)));
        assertEquals("少儿英语", text(detail.getWindow().getDecorView(), com.smart.android.ui.R.id.tv_title));
        assertEquals("合计： ¥500.00", text(detail.getWindow().getDecorView(), R.id.tv_total));

        // paying the unpaid one from the list: back from the pay page, still unpaid, to the list
        View pay = unpaid.getChildAt(0).findViewById(R.id.tv_pay);
        assertEquals("立即支付￥1200.00", ((TextView) pay).getText().toString());
        pay.performClick();
        Intent toPay = nextStarted(orders);
        // The list passes the whole order model as a serializable extra; order 2 is the unpaid
        // one.
        assertEquals(2, ((BillModel) toPay.getSerializableExtra("objData")).getOrderId());
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, toPay).setup().get();
        web.onBackPressed();
        // Leaving the payment page asks for confirmation; accepting it finishes the page without
        // starting another activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(web::isFinishing);
        assertNull(shadowOf(web).getNextStartedActivity());

        // paid after all: the list shows it anew on return
        server.store().setOrderPaid(2);
        // Pausing and resuming the same controller triggers the reload, and the unpaid tab then
        // empties because order 2 is now paid.
        shown.pause().resume();
        waitFor(() -> unpaid.getAdapter().getItemCount() == 0);
    }

    /** The list of the tab at this position, shown. */
    private static RecyclerView tab(MyOrderActivity orders, int position) {
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Fragments are matched by their OrderStatus argument, mapped from the position through
        // the array 0, 101, 102, 103; for example, position 2 selects the fragment created with
        // 102. waitFor keeps retrying until the pager has created that fragment.
        RecyclerView list = waitFor(() -> orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyOrderListFragment
                        && f.getArguments().getInt("OrderStatus") == new int[]{0, 101, 102, 103}[position])
                .map(f -> ((MyOrderListFragment) f).getRecyclerView()).findFirst().orElse(null));
        // Waiting for laid-out children lets callers use getChildAt(0) directly; a tab with no
        // rows would keep this wait going.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
