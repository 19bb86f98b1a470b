/*
 * Opens an order's mobile payment page in a WebView, hands weixin or alipay deep links to the
 * installed pay app, and asks the user whether payment succeeded once they come back. initData
 * reads the bill from the intent and loads its pay URL. shouldOverrideUrlLoading sets
 * waitingForExternalPay when it launches a pay app, and onResume clears the flag and shows the
 * confirm dialog. Either dialog answer runs queryPayStatus, which opens the success screen or the
 * order list and then finishes. finishOnExit, passed by the launcher, decides whether leaving only
 * closes this screen or also changes other screens on the stack.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.LollipopFixedWebView;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.PayType;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.ui.find.lesson.CreateBillActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.mine.CreateBillSuccessActivity;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.widget.MyDialog;

import java.util.HashMap;
import java.util.Map;

public class PayWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    LollipopFixedWebView webview;

    private BillModel bill;
    /**
     * When true, leaving after a failed or missing payment only closes this screen; when false,
     * the order list is opened and the bill-creation screen is closed.
     */
    private boolean finishOnExit;
    /**
     * Set when a pay app is launched; onResume reads it to show the dialog, and the URL filter
     * reads it to block further navigation.
     */
    private boolean waitingForExternalPay = false;
    /**
     * Extra headers for the first page load; only a Referer is ever added, for weixin bills that
     * carry a host.
     */
    protected Map<String, String> headers = new HashMap<>();

    /**
     * Both prefixes are matched with startsWith against every navigated URL, and canOpenUrl is
     * checked with the prefix rather than the full URL.
     */
    private static final String WEIXIN_SCHEME = "weixin://wap/pay?";
    private static final String ALIPAY_SCHEME = "alipays://platformapi/startApp";


    //======================= UI =======================


    @Override protected int getLayoutId() {
        return R.layout.activity_pay_web;
    }

    //======================= DATA =======================


    private void queryPayStatus() {
        // Without a bill or with order id 0 nothing is queried and the screen stays open.
        if (bill == null || bill.getOrderId() == 0) {
            return;
        }
        NetApi.getOrderInfo(getHostActivity(), bill.getOrderId(), new INetStdCallback<StdResponse<EventBill>>() {
            @Override public void onResponse(@NonNull StdResponse<EventBill> response) {
                // A failed response or one without data leaves the screen open with no feedback.
                if (response.isSuccess() && response.getData() != null) {
                    if (response.getData().getOrder() == null) return;
                    BillModel order = response.getData().getOrder();
                    // Only status 102 leads to the success screen; any other status counts as not
                    // paid.
                    if (order.getPayStatus() == 102) {
                        CreateBillSuccessActivity.launch(getHostActivity(), order.getOrderId());
                    } else {
                        if (!finishOnExit) {
                            MyOrderActivity.start(getHostActivity());
                            ActivityStackManager.getInstance().finishActivityByClass(CreateBillActivity.class);//关闭预览创建
                        }
                    }
                    // The screen closes after every successful response that carries an order,
                    // whatever its status.
                    PayWebActivity.this.finish();
                }
            }
        });
    }


    private void showPayConfirmDialog() {
        // Both buttons run the same server query, so the user's answer is not used and the order
        // status alone decides the next screen. The dialog cannot be dismissed, so the user must
        // pick one.
        new MyDialog(this).setTitle("是否支付成功").setMessage("根据您的真实支付情况,进行下一步").setDismissible(false).setNoButton("支付失败", new MyDialog.onNoOnclickListener() {
            @Override public void onNoClick() {
                queryPayStatus();

            }
        }).setYesButton("支付成功", new MyDialog.onYesOnclickListener() {
            @Override public void onYesClick() {
                queryPayStatus();

            }
        }).show();
    }

    //======================= EVENT =======================

    @Override public void initViews() {
        super.initViews();

        setTitleText("支付订单");
        // The toolbar back arrow goes through the confirm dialog instead of closing the screen.
        setNavigationClickListener(view -> showPayConfirmDialog());
        WebSettings webSettings = webview.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.log(url);
                // A weixin link is opened in the external app and consumed here, so the WebView
                // does not try to load the custom scheme.
                if (url.startsWith(WEIXIN_SCHEME)) {
                    if (Utility.canOpenUrl(getHostActivity(), WEIXIN_SCHEME)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        waitingForExternalPay = true;
                        return true;
                    }
                    // When the app is missing, the dialog is shown and the method carries on to
                    // the checks below, so the URL falls through to the default handling.
                    new MyDialog(getHostActivity()).setHideNoButton(true)
                            .setDismissible(false).setMessage("未安装微信,无法支付")
                            .setYesButton("关闭", (MyDialog.onYesOnclickListener) () -> {
                                if (finishOnExit) {
                                    PayWebActivity.this.finish();
                                } else {
                                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                                }
                            }).show();
                }
                // The alipay branch mirrors the weixin one, using the alipay prefix and message.
                if (url.startsWith(ALIPAY_SCHEME)) {
                    if (Utility.canOpenUrl(getHostActivity(), ALIPAY_SCHEME)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        waitingForExternalPay = true;
                        return true;
                    }
                    new MyDialog(getHostActivity()).setHideNoButton(true)
                            .setDismissible(false).setMessage("未安装支付宝,无法支付")
                            .setYesButton("关闭", (MyDialog.onYesOnclickListener) () -> {
                                if (finishOnExit) {
                                    PayWebActivity.this.finish();
                                } else {
                                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                                }
                            }).show();
                }
                // While an external pay app is open, every later URL is consumed here and the
                // WebView stops navigating until the user returns.
                if (!waitingForExternalPay) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The hardware back key shows the same confirm dialog instead of closing.
        showPayConfirmDialog();
    }

    @Override public void initData() {
        super.initData();
        // These keys match the extras written by start.
        finishOnExit = getIntent().getBooleanExtra("booleanData", false);
        bill = (BillModel) getIntent().getSerializableExtra("objData");
        if (bill == null) return;
        String initUrl;
        // Any pay method other than alipay uses the weixin URL. For example, a bill whose method
        // equals PayType.ALIPAY loads getAlipay_h5_url(), and every other value loads
        // getWx_mweb_url().
        if (bill.getPayMethod() == PayType.ALIPAY.getValue()) {
            initUrl = bill.getAlipay_h5_url();
        } else {
            initUrl = bill.getWx_mweb_url();
        }

        if (bill.getPayMethod() == PayType.WEIXIN.getValue() &&
                !TextUtils.isEmpty(bill.getHost())) {
            // 微信支付时以订单的 host 作为 Referer
            headers.put("Referer", bill.getHost());
        }
        // Headers apply only to this first load, not to pages the WebView navigates to afterwards.
        webview.loadUrl(initUrl, headers);
    }


    @Override protected void onResume() {
        // On the first resume the flag is still false, so no dialog appears before a pay app has
        // been opened.
        super.onResume();
        // The flag is cleared here, so the dialog shows once per return from the pay app.
        if (waitingForExternalPay) {
            waitingForExternalPay = false;
            showPayConfirmDialog();
        }
    }

    //======================= LAUNCH =======================

    /**
     * 打开支付界面
     */
    public static void start(Context context, BillModel bill, boolean finishOnExit) {
        // The bill goes in as a Serializable extra, matching the cast in initData.
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("objData", bill);
        intent.putExtra("booleanData", finishOnExit);
        context.startActivity(intent);
    }

}
