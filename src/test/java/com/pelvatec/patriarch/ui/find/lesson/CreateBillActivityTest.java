/*
 * Covers ordering a course and paying for it, checking the test server's store after each step.
 * The first test goes from the find tab's second course through the schedule dialog to the order
 * screen. There it applies a coupon that reprices the order and picks the second pay type, and
 * checks what the pay page is given. The second test, with installWeChat() run first, drives the
 * pay page for an unpaid and then a paid order. It also orders a free course whose success screen
 * leads to the order detail and back home. Helpers read text from an activity or a dialog and take
 * the store's last order.
 */
package com.pelvatec.patriarch.ui.find.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.mine.CreateBillSuccessActivity;
import com.pelvatec.patriarch.ui.mine.coupons.CouponsListFragment;
import com.pelvatec.patriarch.ui.mine.coupons.MyCouponsActivity;
import com.pelvatec.patriarch.ui.mine.order.MyOrderActivity;
import com.pelvatec.patriarch.ui.mine.order.MyOrderDetailActivity;
import com.pelvatec.patriarch.ui.mine.order.PayWebActivity;
import com.pelvatec.patriarch.widget.LessonMealDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 7: a course from the find page, a schedule chosen in the dialog, the order created and
 * confirmed with a coupon and a pay type. Job 8: paying it in the pay page, or not at all.
 */
public class CreateBillActivityTest extends AppTest {

    @Test
    public void ordersACourseWithACouponAndPaysByAlipay() {
        MainActivity main = openMainLoggedIn();
        main.findViewById(R.id.btn_find).performClick();
        RecyclerView courses = waitFor(() -> main.findViewById(R.id.rv_lesson));
        waitFor(() -> courses.getChildAt(1)).performClick(); // 少儿英语
        LessonDetailsActivity lesson = Robolectric.buildActivity(LessonDetailsActivity.class, nextStarted(main)).setup().get();
        // The place count is awaited so the details have loaded before the sign button is used.
        waitFor(() -> "剩余10个名额".equals(text(lesson, R.id.tvnum)));

        // next stays off until a schedule is chosen, and goes off again when it is unchosen
        lesson.findViewById(R.id.btnsign).performClick();
        Dialog meals = ShadowDialog.getLatestDialog();
        assertTrue(meals instanceof LessonMealDialog);
        RecyclerView schedules = meals.findViewById(com.altanix.patriarch.R.id.rvlistview);
        assertFalse(meals.findViewById(R.id.btnnext).isEnabled());
        waitFor(() -> schedules.getChildAt(0)).findViewById(R.id.cbname).performClick();
        assertTrue(meals.findViewById(R.id.btnnext).isEnabled());
        assertEquals("¥500.00", ((TextView) meals.findViewById(R.id.tv_price)).getText().toString());
        // Clicking the same checkbox twice unchecks it and checks it again, so the order goes on
        // with the first schedule chosen.
        schedules.getChildAt(0).findViewById(R.id.cbname).performClick();
        assertFalse(meals.findViewById(R.id.btnnext).isEnabled());
        schedules.getChildAt(0).findViewById(R.id.cbname).performClick();
        meals.findViewById(R.id.btnnext).performClick();
        // Next both starts the order screen and finishes the details screen.
        CreateBillActivity bill = Robolectric.buildActivity(CreateBillActivity.class, nextStarted(lesson)).setup().get();
        assertTrue(lesson.isFinishing());
        assertEquals("500.00", text(bill, R.id.tv_pay_price));
        JsonObject order = newestOrder();
        // A new order starts at payStatus 101. The free course below ends at 102 once confirmed,
        // so 101 is the unpaid state here.
        assertEquals(101, order.get("payStatus").getAsInt());

        // the coupon picked from the coupons of this schedule reprices the order on the server
        idleFor(100);
        bill.findViewById(R.id.llcoupons).performClick();
        // The order screen passes 21 under longData, and the coupon screen is built from that same
        // intent.
        Intent pick = nextStarted(bill);
        assertEquals(21, pick.getLongExtra("longData", 0));
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, pick).setup().get();
        // The usable list is the CouponsListFragment whose CouponsStatus argument is 1. It is
        // awaited until attached, then until both coupons are laid out.
        RecyclerView usable = waitFor(() -> coupons.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponsListFragment && f.getArguments().getInt("CouponsStatus") == 1)
                .map(f -> ((CouponsListFragment) f).getRecyclerView())
                .findFirst().orElse(null));
        waitFor(() -> usable.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Each of the two rows is matched by name, so the click lands on that coupon wherever
            // it sits.
            if ("英语八折券".equals(((TextView) usable.getChildAt(i).findViewById(R.id.tv_couponsName)).getText().toString())) {
                usable.getChildAt(i).findViewById(R.id.tv_use).performClick();
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The coupon screen's result intent is handed back to the order screen by hand. The new
        // price is 500.00 × 0.8 = 400.00, a cut of 100.00, and the stored order now points at
        // coupon 2.
        shadowOf(bill).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        waitFor(() -> "400.00".equals(text(bill, R.id.tv_pay_price)));
        assertEquals("-¥100.00", text(bill, R.id.tv_coupons_off));
        assertEquals(2, newestOrder().get("crmCouponId").getAsLong());

        // WeChat, the pay type first offered, is not installed
        idleFor(100);
        bill.findViewById(R.id.btnnext).performClick();
        assertEquals("未安装微信,无法支付", text(ShadowDialog.getLatestDialog(), R.id.message));
        // Dismissing the dialog lets the next clicks reach the order screen and keeps later
        // getLatestDialog calls from finding it.
        ShadowDialog.getLatestDialog().dismiss();
        bill.findViewById(R.id.llalipay).performClick();
        bill.findViewById(R.id.btnnext).performClick();
        Intent pay = nextStarted(bill);
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        // The bill handed to the pay page carries pay method 102 and the total in hundredths:
        // 400.00 becomes 40000.
        BillModel payBill = (BillModel) pay.getSerializableExtra("objData");
        assertEquals(102, payBill.getPayMethod());
        assertEquals(40000, (int) payBill.getTotal());
        assertEquals(102, newestOrder().get("payMethod").getAsInt());
    }

    @Test
    public void paysInThePayPageWhereTheOrdersStateDecides() {
        // Run before anything else, so the first pay type now leads to the pay page instead of the
        // not-installed dialog.
        installWeChat();
        MainActivity main = openMainLoggedIn();
        CreateBillActivity bill = order(main, 1); // 创意美术, ¥1200
        bill.findViewById(R.id.btnnext).performClick();
        Intent toPay = nextStarted(bill);
        long orderId = newestOrder().get("orderId").getAsLong();
        ActivityController<PayWebActivity> shown = Robolectric.buildActivity(PayWebActivity.class, toPay).setup();
        PayWebActivity pay = shown.get();
        WebView view = pay.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);
        // The pay page loads the pay path for the store's newest order id and sends a Referer
        // header with the request.
        assertTrue(page.getLastLoadedUrl().endsWith("/pay/wx?orderId=" + orderId));
        assertEquals("http://127.0.0.1:18080", page.getLastAdditionalHttpHeaders().get("Referer"));

        // the page's WeChat link goes to WeChat; back from it: asked whether it was paid; unpaid
        // on the server, so the order list
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        // shouldOverrideUrlLoading returns true, so the page does not load the link itself. The
        // activity starts an intent with that link as its data instead.
        assertEquals("weixin://wap/pay?prepayid=1", nextStarted(pay).getDataString());
        // After a pause and a resume, the page shows the question of whether payment succeeded.
        shown.pause().resume();
        assertEquals("是否支付成功", text(ShadowDialog.getLatestDialog(), R.id.tvtitle));
        // Answering yes while the store still has the order unpaid leads to the order list and
        // finishes the pay page. The server's state decides, not the answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(MyOrderActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        assertTrue(pay.isFinishing());

        // paid (as a payment provider would): the success screen, whatever the answer
        server.store().setOrderPaid(orderId);
        // A fresh pay page is built from the same intent after the order is marked paid. Back
        // brings up the question, and even no leads to the success screen with the order id.
        PayWebActivity paid = Robolectric.buildActivity(PayWebActivity.class, toPay).setup().get();
        paid.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        Intent success = nextStarted(paid);
        assertEquals(CreateBillSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(orderId, success.getLongExtra("id", 0));

        // a free course needs no payment; the success screen leads to the order and home
        CreateBillActivity free = order(main, 3);
        idleFor(100);
        free.findViewById(R.id.btnnext).performClick();
        CreateBillSuccessActivity done = Robolectric.buildActivity(CreateBillSuccessActivity.class, nextStarted(free)).setup().get();
        assertEquals(102, newestOrder().get("payStatus").getAsInt());
        // btn2 opens the order detail with an EventBill whose order id matches the newest order.
        done.findViewById(R.id.btn2).performClick();
        Intent detail = nextStarted(done);
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newestOrder().get("orderId").getAsLong(),
                ((EventBill) detail.getSerializableExtra("obj")).getOrder().getOrderId());
        idleFor(100);
        // btn1 finishes only the success screen; main stays open beneath it.
        done.findViewById(R.id.btn1).performClick();
        assertTrue(done.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** Orders the course's first schedule from its details and opens the order's confirmation. */
    private static CreateBillActivity order(MainActivity main, long courseId) {
        // Waits only until the place count is non-empty, checks the first schedule, presses next,
        // and builds the order screen from the intent details started.
        LessonDetailsActivity.start(main, courseId);
        LessonDetailsActivity lesson = Robolectric.buildActivity(LessonDetailsActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> !text(lesson, R.id.tvnum).isEmpty());
        lesson.findViewById(R.id.btnsign).performClick();
        Dialog meals = ShadowDialog.getLatestDialog();
        RecyclerView schedules = meals.findViewById(com.altanix.patriarch.R.id.rvlistview);
        waitFor(() -> schedules.getChildAt(0)).findViewById(R.id.cbname).performClick();
        meals.findViewById(R.id.btnnext).performClick();
        return Robolectric.buildActivity(CreateBillActivity.class, nextStarted(lesson)).setup().get();
    }

    private JsonObject newestOrder() {
        // reduce((a, b) -> b) keeps the last element, so this is the most recently added order.
        // get() throws when the list is empty.
        return server.store().list("orders").stream().reduce((a, b) -> b).get();
    }

    /**
     * An id that is missing or not a TextView fails with an exception, the same as the dialog form
     * below.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
