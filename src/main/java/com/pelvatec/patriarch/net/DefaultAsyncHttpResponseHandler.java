/*
 * Request handler that shows a blocking loading dialog while a request flagged sync is running,
 * and decides what to report when the request stops. The sync flag links showDialog, the dialog's
 * dismiss listener and onStop: onStop clears it before dismissing, so that dismissal does not
 * cancel requests. On stop, token loss and code 40000 are posted on the EventBus; other outcomes
 * either toast the server message or, for validation type 101, hand the request to a
 * ValidationManager dialog. The tag, callback, parser and client references are cleared at the
 * end.
 */
package com.pelvatec.patriarch.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.utils.ActivityStackManager;
import com.xz.android.net.AsyncHttpResponseHandler;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.vendor.eventbus.NewVersionNotifyEvent;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;

import org.greenrobot.eventbus.EventBus;

public class DefaultAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Set only while a sync request is showing its dialog; reset to null in onStop.
     */
    private LoadingDialog loadingDialog;

    public DefaultAsyncHttpResponseHandler(Context context,
                                           BaseHttpClient client,
                                           String url,
                                           RequestParams params,
                                           boolean sync,
                                           boolean showValidation,
                                           Object tag,
                                           IParser parser,
                                           INetCallBack callBack) {
        super(context, client, url, params, sync, showValidation, tag, parser, callBack);
    }

    @Override
    public void showDialog() {
        // Requests that are not sync show no dialog at all.
        if (!getSync()) {
            return;
        }
        loadingDialog = new LoadingDialog(getContext());
        // Touching outside cannot dismiss it; other dismissals still reach the listener below.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // If the dialog is closed while the request is still marked sync, every request
                // under this handler's tag is cancelled.
                if (!getSync()) {
                    return;
                }
                getHttpClient().cancelRequests(getTag());
            }
        });
        loadingDialog.show();
    }

    @Override
    public void onStop() {
        // Captured before the reset below so the original value can be passed on to a validation
        // retry.
        boolean sync = getSync();
        if (sync) {
            // Cleared before dismiss so the dismiss listener's getSync check fails and the
            // finished request is not cancelled.
            setSync(false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.setOnDismissListener(null);
                loadingDialog = null;
            }
        }

        // loseToken and 40000 are handled only by posting events; neither shows a toast or a
        // validation dialog.
        if (getResponseCode() == ServiceCode.loseToken.getValue()) {
            EventBus.getDefault().post(new ServicerEvent(getResponseCode()));
        } else if (getResponseCode() == 40000) {
            // 有新版本
            EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
        } else {
            // A validation type other than 101 or 102 shows neither a toast nor a dialog.
            ValidationModel validation = getResponseData().getValidation();
            // 无验证信息或 102:直接提示消息;101:弹出验证
            if (validation == null || validation.getType() == 102) {
                Toast.makeText(getContext().getApplicationContext(), getResponseData().getMessage(), Toast.LENGTH_SHORT).show();
            } else if (validation.getType() == 101) {
                // The validation dialog needs an Activity; if none is on the stack, nothing is
                // shown.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    // The model copies url, params, parser and callback so the request can be
                    // repeated; it has to be built before those references are cleared below.
                    ValidationManager.create(activity, validation,
                            new ValidationManager.ValidationHttpModel(getContext(),
                                    getHttpClient(),
                                    sync,
                                    getUrl(),
                                    getParams(),
                                    getParser(),
                                    getCallback()))
                            .showDialog();
                }
            }
        }
        // Cleared last, after the validation model has taken its copies.
        setTag(null);
        setCallback(null);
        setParser(null);
        setClient(null);
    }
}
