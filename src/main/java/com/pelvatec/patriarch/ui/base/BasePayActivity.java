/*
 * Base activity for paying an order. A subclass sets a PayType, calls checkPayAvailable before
 * paying, and then calls requestPay with an EventBill. requestPay sends the order id and the pay
 * type value through NetApi.placeOrder. It passes the returned order to the onBillLoaded hook.
 */
package com.pelvatec.patriarch.ui.base;

import androidx.annotation.NonNull;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.customertype.PayType;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.EventBill;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.widget.MyDialog;

public abstract class BasePayActivity extends BaseActivity {

    /**
     * Must be set through setPayType before requestPay, because requestPay calls
     * getPayType().getValue().
     */
    protected PayType payType;
    /**
     * Utility.canOpenUrl probes these schemes to find out whether a pay app is installed; only
     * WEIXIN_SCHEME is checked in this class.
     */
    private final static String WEIXIN_SCHEME = "weixin://wap/pay?";
    private final static String ALIPAY_SCHEME = "alipays://platformapi/startApp";

    public PayType getPayType() {
        return payType;
    }

    protected boolean checkPayAvailable() {
        // Only WEIXIN is checked and every other type counts as available; when the scheme can't
        // be opened, a dialog with a single button that can't be dismissed reports the missing app
        // and false is returned.
        if (PayType.WEIXIN == payType) {
            boolean open = Utility.canOpenUrl( this, WEIXIN_SCHEME );
            if (!open) {
                new MyDialog( getHostActivity() ).setHideNoButton( true )
                        .setDismissible( false ).setMessage( "未安装微信,无法支付" ).setYesButton(
                        "确定", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {

                            }
                        } ).show();
            }
            return open;
        }
        return true;
    }


    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * Hook that receives the order from a successful placeOrder response; empty by default.
     */
    protected void onBillLoaded(final BillModel data) {
    }

    protected void requestPay(EventBill data) {
        // Does nothing for a null bill or order, and a failed response or one without data never
        // reaches onBillLoaded.
        if (data != null && data.getOrder() != null) {
            NetApi.placeOrder( getHostActivity(), data.getOrder().getOrderId(), getPayType().getValue(), new INetStdCallback<StdResponse<EventBill>>() {
                @Override
                public void onResponse(@NonNull StdResponse<EventBill> r) {
                    if (r.isSuccess()) {
                        if (r.getData() != null) {
                            onBillLoaded( r.getData().getOrder() );
                        }
                    }
                }
            } );
        }
    }


}
