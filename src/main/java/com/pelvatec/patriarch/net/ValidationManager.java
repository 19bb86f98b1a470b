/*
 * Shows a confirmation dialog built from a ValidationModel and runs the action tied to whichever
 * button is pressed. showDialog takes the title, message, button texts and action types from the
 * model. Each button hands its type to handleAction, which either resends a request whose
 * arguments were captured earlier in a ValidationHttpModel or finishes the hosting Activity. The
 * stored request arguments are shared by the manager, the dialog listeners and the nested model,
 * and handleAction releases them through clean after any button action, whatever its type.
 */
package com.pelvatec.patriarch.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.patriarch.widget.MyDialog;

public class ValidationManager {
    public static final int TYPE_DEFAULT = 100;
    public static final int TYPE_ALTERNATE = 101;
    /**
     * handleAction resends the stored request only when a button's action type equals this value.
     */
    public static final int TYPE_REQUEST = 102;

    private Context context;
    private ValidationModel validationModel;
    private ValidationHttpModel httpModel;

    public static ValidationManager create(Context context, ValidationModel validationModel, ValidationHttpModel httpModel) {
        return new ValidationManager(context, validationModel, httpModel);
    }

    public ValidationManager(Context context, ValidationModel validationModel, ValidationHttpModel httpModel) {
        this.context = context;
        this.validationModel = validationModel;
        this.httpModel = httpModel;
    }

    public void showDialog() {
        // True when either button text is null or empty, e.g. a cancel text of "" with a submit
        // text of "OK"; the flag goes to setHideNoButton.
        boolean hideButton = (TextUtils.isEmpty(validationModel.getCancelText()) || TextUtils.isEmpty(validationModel.getSubmitText()));
        // type 104 closes the current screen, so such a dialog cannot simply be dismissed
        new MyDialog(context).setHideNoButton(hideButton)
                .setDismissible(validationModel.getSubmitType() != 104 &&
                        validationModel.getCancelType() != 104)
                .setTitle(validationModel.getTitle())
                .setMessage(validationModel.getContent())
                .setNoButton(validationModel.getCancelText(), new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // The cancel button sends the model's cancel action type through the same
                        // handler as the submit button.
                        handleAction(validationModel.getCancelType());
                    }
                })
                .setYesButton(validationModel.getSubmitText(), new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        handleAction(validationModel.getSubmitType());
                    }
                }).show();
    }

    /**
     * TYPE_REQUEST resends the captured call and 104 closes the screen; any other type only
     * releases the stored arguments.
     */
    private void handleAction(int actionType) {
        if (actionType == TYPE_REQUEST) {
            httpModel.mBaseHttpClient.requestAsync(httpModel.context, httpModel.isShow, httpModel.relativeUrl, httpModel.params,
                    httpModel.iParser, httpModel.callBack);
        } else if (actionType == 104) {
            // A context that is not an Activity, such as an application context, cannot be
            // finished, so nothing closes.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // Runs for every action type, so after the first button press the client, context, URL,
        // params, parser and callback references are null.
        httpModel.clean();
    }

    /**
     * Holds the arguments of a request so it can be sent again later with the same client,
     * context, URL, params, parser and callback.
     */
    @Keep
    static class ValidationHttpModel {

        private INetCallBack callBack;
        private IParser iParser;
        private RequestParams params;
        private String relativeUrl;
        private Context context;
        private boolean isShow;
        private BaseHttpClient mBaseHttpClient;

        ValidationHttpModel(Context context, BaseHttpClient mBaseHttpClient, boolean isShow, String relativeUrl,
                            RequestParams params, IParser iParser,
                            INetCallBack callBack) {
            this.callBack = callBack;
            this.context = context;
            this.isShow = isShow;
            this.relativeUrl = relativeUrl;
            // Adds validation=1 to the caller's params and keeps the result of put, so the resent
            // request carries that flag; params must not be null.
            this.params = params.put("validation", String.valueOf(1));
            this.iParser = iParser;
            this.mBaseHttpClient = mBaseHttpClient;
        }

        void clean() {
            mBaseHttpClient = null;
            context = null;
            relativeUrl = null;
            params = null;
            iParser = null;
            callBack = null;
        }
    }
}
