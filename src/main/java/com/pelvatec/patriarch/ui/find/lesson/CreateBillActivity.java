/*
 * Runs the order confirmation screen for a course booking. initData reads an EventBill from the
 * "obj" extra and bindBill fills the lesson, child and order rows from it. The eventBill field is
 * the shared state: a coupon returned from MyCouponsActivity writes its id into the order, and
 * requestOrder sends the order id and that coupon id to NetApi.editOrder. The reply either
 * repaints the prices (after a coupon pick) or, after the confirm tap, leads to requestPay or to
 * onBillLoaded. onBillLoaded opens the payment or success screen and closes this one.
 */
package com.pelvatec.patriarch.ui.find.lesson;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.CourseSchedule;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.net.model.resdata.CouponsBean;
import com.pelvatec.patriarch.ui.base.BasePayActivity;
import com.pelvatec.patriarch.ui.mine.CreateBillSuccessActivity;
import com.pelvatec.patriarch.ui.mine.coupons.MyCouponsActivity;
import com.pelvatec.patriarch.ui.mine.order.PayWebActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.widget.PayChooseView;

import java.util.ArrayList;

public class CreateBillActivity extends BasePayActivity {

    /**
     * Pay-type picker. Each choice is forwarded to setPayType, which checkPayAvailable consults
     * before the confirm tap may place the order.
     */
    @BindView(R.id.payview)
    PayChooseView payview;

    @BindView(R.id.btnnext)
    Button btnnext;

    @BindView(R.id.ivlessonlogo)
    ImageView mLessonLogoIv;

    @BindView(R.id.tvlessonname)
    TextView mLessonNameText;

    @BindView(R.id.tvintro)
    TextView mLessonIntroText;

    @BindView(R.id.tv_lesson_price)
    TextView mLessonPriceText;

    @BindView(R.id.tv_original_price)
    TextView mOriginalPriceText;

    @BindView(R.id.tv_coupons_name)
    TextView mCouponsnametext;

    @BindView(R.id.tv_coupons_off)
    TextView mCouponsOffText;

    @BindView(R.id.tv_off_payprice)
    TextView mOffPayPricetext;

    @BindView(R.id.tvname)
    TextView mNameText;

    @BindView(R.id.tvsex)
    TextView mSexText;

    @BindView(R.id.tvbir)
    TextView mBirText;

    @BindView(R.id.tvbillnum)
    TextView mBillNumtext;

    @BindView(R.id.tvbilldate)
    TextView mBillDateText;

    @BindView(R.id.tv_pay_price)
    TextView mPayPriceText;

    /**
     * Set once in initData from the launch intent and never replaced by server replies. A coupon
     * pick changes only its order's crmCouponId. It stays null when the extra is missing, and then
     * the coupon picker, confirm and price refresh all return early.
     */
    private EventBill eventBill;

    /**
     * Handles only request code 4106, the code onselect passes to MyCouponsActivity. The coupon
     * under "obj" is shown at once from its own fields, then requestOrder(true) asks the server
     * for totals, and showOrderPrices overwrites these texts with the server's coupon name and
     * price.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || requestCode != 4106 || data == null) {
            return;
        }

        CouponsBean coupon = (CouponsBean) data.getExtras().getSerializable("obj");
        if (coupon == null) {
            return;
        }
        // Without an order the coupon is only displayed. requestOrder below then returns without a
        // call, so nothing is sent.
        if (eventBill != null && eventBill.getOrder() != null) {
            eventBill.getOrder().setCrmCouponId(coupon.getCouponId());
        }

        // 更新 UI 中的 优惠券信息
        mCouponsnametext.setText(coupon.getName());
        mCouponsOffText.setText("-" + Utility.formatPriceYuan("" + coupon.getPrice()));
        requestOrder(true);
    }

    /**
     * Repaints the coupon row and both totals from an editOrder reply, with the same rules as the
     * tail of bindBill. A crmCouponId above 0 counts as an applied coupon; 0 or less shows "未选择"
     * with an empty discount. Only mOffPayPricetext gets the "¥" prefix. The reply is displayed
     * but not stored, so eventBill keeps its own order data.
     */
    private void showOrderPrices(EventBill eb) {
        BillModel billModel = eb.getOrder();
        if (billModel == null) {
            return;
        }
        if (billModel.getCrmCouponId() > 0) {
            String couponDesc = billModel.getCouponName();
            mCouponsnametext.setText(couponDesc);
            CharSequence couponPrice = Utility.formatCentsToYuan(billModel.getCouponPrice());
            mCouponsOffText.setText("-\u00a5" + couponPrice);
        } else {
            mCouponsnametext.setText("未选择");
            mCouponsOffText.setText("");
        }

        CharSequence payPrice = Utility.formatCentsToYuan(billModel.getTotal());
        mOffPayPricetext.setText("\u00a5" + payPrice);
        mPayPriceText.setText(payPrice);
    }

    /**
     * Sends the order's current coupon id to the server. With autoLoad true the prices are
     * repainted; with false an order still to pay is placed with the chosen pay type (requestPay)
     * and a free one goes straight to onBillLoaded, which leaves this screen. Failed or
     * empty replies are dropped silently, so a confirm tap can end with nothing visible.
     */
    private void requestOrder(final boolean autoLoad) {
        // Both the order id and the coupon id come from eventBill's order, so there is nothing to
        // send without it.
        if (eventBill == null || eventBill.getOrder() == null) {
            return;
        }
        NetApi.editOrder(getHostActivity(), eventBill.getOrder().getOrderId(), eventBill.getOrder().getCrmCouponId(), new INetStdCallback<StdResponse<EventBill>>() {
            @Override
            public void onResponse(@NonNull StdResponse<EventBill> response) {
                if (!response.isSuccess() || response.getData() == null) {
                    return;
                }
                // autoLoad is true only for the refresh after a coupon pick and false only for the
                // confirm tap. The paid-or-free split reads the total from the reply, so it
                // reflects the coupon just applied.
                if (autoLoad) {
                    showOrderPrices(response.getData());
                } else if (response.getData().getOrder().getTotal() > 0) {
                    requestPay(response.getData());
                } else {
                    onBillLoaded(response.getData().getOrder());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_bill;
    }

    /**
     * The "obj" key matches start(). A missing extra leaves every row at its layout default and
     * eventBill null.
     */
    @Override
    public void initData() {
        super.initData();
        eventBill = (EventBill) getIntent().getSerializableExtra("obj");
        if (eventBill == null) {
            return;
        }
        bindBill(eventBill);
    }

    /**
     * Offers pay types 101 and 102. The confirm button sends the order only when checkPayAvailable
     * in the base class approves, and then with autoLoad false.
     */
    @Override
    public void initViews() {
        super.initViews();
        setTitleText("订单确认");

        ArrayList<Integer> payTypes = new ArrayList<>();
        payTypes.add(101);
        payTypes.add(102);
        payview.setPayTypes(payTypes).setOnChooseCall(payType -> {
            setPayType(payType);
        }).refresh();

        btnnext.setOnClickListener(v -> {
            if (checkPayAvailable()) {
                requestOrder(false);
            }
        });
    }

    /**
     * Coupons are listed per scheduling, so a bill without a scheduling cannot open the picker.
     * The result comes back through onActivityResult under the same 4106 code.
     */
    @OnClick(R.id.llcoupons)
    void onselect() {
        // 去到 相应的 进行选择
        if (eventBill == null) {
            return;
        }
        CourseSchedule courseSchedule = eventBill.getScheduling();
        if (courseSchedule == null) {
            return;
        }
        long schedulingId = courseSchedule.getSchedulingId();
        MyCouponsActivity.startForResult(getHostActivity(), schedulingId, 4106);
    }

    /**
     * Passes the bill under "obj", the key initData reads back with getSerializableExtra.
     */
    public static void start(Context context, EventBill eventBill) {
        Intent intent = new Intent(context, CreateBillActivity.class);
        intent.putExtra("obj", eventBill);
        context.startActivity(intent);
    }

    /**
     * One-time fill at startup. The lesson price and original price both show the scheduling
     * price. The birthday is set only when above 0. Order number and creation time are set only
     * here. The coupon and total block repeats showOrderPrices, so a change to one needs the same
     * change in the other.
     */
    private void bindBill(EventBill eb) {
        ImageLoader.loadImageWithQualityDefault(getHostActivity(), eb.getCourseImage(), Quality.Quality30, mLessonLogoIv);
        mLessonNameText.setText(eb.getCourseName());
        if (eb.getScheduling() != null) {
            mLessonPriceText.setText(Utility.formatPriceYuan(eb.getScheduling().getPrice() + ""));
            mOriginalPriceText.setText(Utility.formatPriceYuan(eb.getScheduling().getPrice() + ""));
        }

        mNameText.setText(eb.getBabyName());
        if (eb.getBirthday() > 0) {
            mBirText.setText(DateTime.formatDate(eb.getBirthday()));
        }

        // Sex codes map 100 to "无", 101 to "男" and 102 to "女". Any other code leaves the text as
        // it was.
        if (eb.getSex() == null) {
            mSexText.setText("");
        } else if (eb.getSex().intValue() == 100) {
            mSexText.setText("无");
        } else if (eb.getSex().intValue() == 101) {
            mSexText.setText("男");
        } else if (eb.getSex().intValue() == 102) {
            mSexText.setText("女");
        }

        // Without an order, the coupon, price, number and date rows keep their layout defaults.
        BillModel billModel = eb.getOrder();
        if (billModel == null) {
            return;
        }
        if (billModel.getCrmCouponId() > 0) {
            String couponDesc = billModel.getCouponName();
            mCouponsnametext.setText(couponDesc);
            CharSequence couponPrice = Utility.formatCentsToYuan(billModel.getCouponPrice());
            mCouponsOffText.setText("-\u00a5" + couponPrice);
        } else {
            mCouponsnametext.setText("未选择");
            mCouponsOffText.setText("");
        }

        CharSequence payPrice = Utility.formatCentsToYuan(billModel.getTotal());
        mOffPayPricetext.setText("\u00a5" + payPrice);
        mPayPriceText.setText(payPrice);
        mBillNumtext.setText(billModel.getNumber());
        mBillDateText.setText(DateTime.formatDateTime(billModel.getCreateTime()));
    }

    /**
     * Reached from requestOrder when the reply total is 0. Any total above 0 opens PayWebActivity
     * with false; 0 opens CreateBillSuccessActivity with the order id.
     */
    @Override
    protected void onBillLoaded(BillModel billModel) {
        super.onBillLoaded(billModel);
        if (billModel.getTotal() > 0) {
            // 跳转支付
            PayWebActivity.start(getHostActivity(), billModel, false);
        } else {
            // 直接下单成功，不需要支付
            CreateBillSuccessActivity.launch(getHostActivity(), billModel.getOrderId());
        }
        // Runs on both branches, so going back from either next screen skips this confirmation.
        finish();
    }
}
