/*
 * start launches the push channel through FPushManager, with PushTokenReceiver as the class it
 * notifies. submitPushToken later sends the token and the device info through the record API. The
 * request is queued asynchronously and its outcome is only logged, so nothing retries it.
 */
package com.pelvatec.patriarch.vendor.push;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushManager;
import com.smart.android.net.StdResponse;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts the push channel and registers the token it reports with the server.
 */
public final class PushTransactionService {

    private PushTransactionService() {
    }

    /**
     * The token arrives later through PushTokenReceiver.
     */
    public static void start(Context context) {
        FPushManager.start(context.getApplicationContext(), PushTokenReceiver.class);
    }

    public static void submitPushToken(Context context, PushToken pushToken) {
        // A null PushToken, a null token or an empty one sends no request.
        if (pushToken == null || pushToken.getToken() == null || pushToken.getToken().isEmpty()) {
            return;
        }
        TeachCenterApiManager.getRecordApi()
                .pushToken(pushToken.getToken(), Utility.getDeviceInfo())
                .enqueue(new Callback<StdResponse<Void>>() {
                    @Override
                    public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                        // Retrofit calls this for any HTTP response, including error codes, so
                        // only the logged code tells success from failure.
                        Logger.d("push token submitted: " + response.code());
                    }

                    @Override
                    public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                        Logger.e("push token not submitted: " + t);
                    }
                });
    }
}
