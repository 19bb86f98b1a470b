/*
 * Shows a single order's details. It first renders the EventBill passed in the intent, then
 * fetches the order by id and renders the server's copy over it on success. Both passes go through
 * showBill, which picks visible rows and texts from the order's payStatus. initViews fills
 * payMethods, which showBill reads, so initViews must have run before initData renders.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.CourseSchedule;
import com.pelvatec.patriarch.net.model.EventBill;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;

import java.util.Map;

public class MyOrderDetailActivity extends BaseActivity {


    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(com.smart.android.ui.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_originalPrice)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_couponsName)
    TextView tvCouponsName;
    @BindView(R.id.tv_couponsPrice)
    TextView tvCouponsPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.cl3)
    ConstraintLayout cl3;

    /**
     * Maps payment method codes to labels: 101 and 102. Filled in initViews.
     */
    Map<Integer, String> payMethods;
    Map<Integer, String> couponTypes;


    /**
     * The bill goes in as a Serializable extra under "obj", and initData reads it back under the
     * same key.
     */
    public static void start(Context context, EventBill allOrdersList) {
        Intent starter = new Intent(context, MyOrderDetailActivity.class);
        starter.putExtra("obj", allOrdersList);
        context.startActivity(starter);
    }


    /**
     * Can run twice: once with the intent copy, once with the fetched copy. Every status branch
     * therefore sets row visibility both ways, so the second pass reflects the new status.
     */
    private void showBill(EventBill bill) {

        BillModel order = bill.getOrder();

        // Without an order, nothing is written and the views keep their previous content.
        if (order == null) {
            return;
        }

        CourseSchedule scheduling = bill.getScheduling();
        if (scheduling != null) {
            // The schedule price fills both the price and the original price; formatPriceYuan
            // receives it as a string.
            tvPrice.setText(Utility.formatPriceYuan("" + scheduling.getPrice()));
            tvOriginalPrice.setText(Utility.formatPriceYuan("" + scheduling.getPrice()));
        }

        ImageLoader.loadImageDefault(this, bill.getCourseImage(), ivCover);
        tvTitle.setText(bill.getCourseName());
        tvOrderNum.setText(order.getNumber());

        tvCreateTime.setText(DateTime.formatDateTime(order.getCreateTime()));

        // 101 and 103 hide the pay-time row, the pay-type row and cl3. Only 102 shows them and
        // fills the time, method, coupon and total. Any other code changes only the fields set
        // above.
        if (order.getPayStatus() == 101) {
            //待付款
            tvStatus.setText("未付款");
            tvStatus.setTextColor(getResources().getColor(R.color.color_unfinished));

            line3.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.GONE);

            line4.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tvPayType.setVisibility(View.GONE);
            cl3.setVisibility(View.GONE);


        } else if (order.getPayStatus() == 102) {
            //已付款
            tvStatus.setText("已付款");
            tvStatus.setTextColor(getResources().getColor(R.color.color_done));

            tvPayTime.setText(DateTime.formatDateTime(order.getPayTime()));
            // A method code missing from payMethods yields null, which TextView shows as empty
            // text.
            tvPayType.setText(payMethods.get(order.getPayMethod()));

            // Falls back to a generic coupon label when the order has no coupon name.
            if (TextUtils.isEmpty(order.getCouponName())) {
                tvCouponsName.setText("优惠券");
            } else {
                tvCouponsName.setText(order.getCouponName());
            }
            // The coupon amount gets a leading "-" so it reads as a deduction from the original
            // price.
            tvCouponsPrice.setText("-"+Utility.formatPriceYuan("" + order.getCouponPrice()));


            tvTotal.setText("合计： " + Utility.formatPriceYuan("" + order.getTotal()));



            line3.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.VISIBLE);

            line4.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            tvPayType.setVisibility(View.VISIBLE);
            cl3.setVisibility(View.VISIBLE);

        } else if (order.getPayStatus() == 103) {
            //已失效
            tvStatus.setText("已失效");
            tvStatus.setTextColor(getResources().getColor(R.color.color_gray_9));

            line3.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.GONE);

            line4.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tvPayType.setVisibility(View.GONE);
            cl3.setVisibility(View.GONE);

        }
    }

    @Override
    public void initData() {
        super.initData();


        Intent intent = getIntent();
        // Expects the extra that start() stores. Opening the screen by other means without "obj"
        // leaves event null.
        EventBill event = (EventBill) intent.getSerializableExtra("obj");

        showBill(event);

        // Refreshes the details from the server. If the call fails, the intent copy stays on
        // screen.
        loadOrderDetail(event);
    }

    @Override
    public void initViews() {
        super.initViews();

        initToolbar();
        setTitleText("订单详情");

        payMethods = new ArrayMap<>();
        couponTypes = new ArrayMap<>();

        payMethods.put(101, "微信");
        payMethods.put(102, "支付宝");

        couponTypes.put(100, "抵价券");
        couponTypes.put(101, "折扣券");
        couponTypes.put(102, "礼品券");
    }

    /**
     * Skips the request when there is no order, because the order id is the only lookup key.
     */
    private void loadOrderDetail(EventBill bill) {
        BillModel order = bill.getOrder();

        if (order == null) {
            return;
        }
        long orderId = order.getOrderId();
        NetApi.getOrderInfo(getHostActivity(), orderId, new INetStdCallback<StdResponse<EventBill>>() {
            @Override
            public void onResponse(@NonNull StdResponse<EventBill> data) {
                if (data.isSuccess()) {
                    showBill(data.getData());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_detail;
    }
}
