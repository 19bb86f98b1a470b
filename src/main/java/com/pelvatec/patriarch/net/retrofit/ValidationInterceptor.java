/*
 * Inspects each successful plain-text JSON response and reacts to its standard response code
 * without changing the response itself. It buffers the whole body and reads a copy, so the caller
 * can still consume the original. It then parses the body as a StdResponse and posts a
 * ServicerEvent for the expired-login code or a NewVersionNotifyEvent for code 40000. For other
 * codes with validation type 102, it shows the message as a toast on the top activity. Encoded,
 * binary, empty, non-2xx and non-object bodies pass through untouched. showValidationDialog is a
 * separate entry point for callers already on the UI thread.
 */
package com.pelvatec.patriarch.net.retrofit;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.reflect.TypeToken;
import com.smart.android.dialog.MyDialog;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.utils.ActivityStackManager;
import com.xz.android.net.ValidationModel;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.vendor.eventbus.NewVersionNotifyEvent;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理请求返回值校验
 */
public class ValidationInterceptor implements Interceptor {
    /**
     * Used whenever the Content-Type names no charset.
     */
    private static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");


    /**
     * Callback run when a validation dialog button with action type 102 is pressed.
     */
    public interface Consumer {
        void run();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // A missing body counts as length 0. An unknown length is -1, which is not treated as
        // empty below.
        long contentLength = (responseBody == null) ? 0 : responseBody.contentLength();

        // 跳过有内容编码类型的字节流
        if (hasContentEncoding(response.headers())) {
            // Bytes under a content encoding such as gzip would not decode as text here, so the
            // response is returned without reading its body.
            return response;
        }

        BufferedSource buffer = responseBody == null ? null : responseBody.source();
        if (buffer != null) {
            //这句很关键，请求全部响应体
            buffer.request(Long.MAX_VALUE);
        }
        // buffer() exposes the bytes already held by the source without consuming them, so the
        // caller can still read the body; with no body an empty Buffer stands in.
        Buffer body = buffer != null ? buffer.buffer() : new Buffer();
        Charset charset = DEFAULT_CHARSET;
        MediaType contentType = responseBody == null ? null : responseBody.contentType();
        if (contentType != null) {
            // 设置了contentType里面的charset并且不等于null，用这个charset.不然用默认。
            try {
                // A charset named in Content-Type but unknown to the runtime throws here, and the
                // response is then passed on unparsed.
                Charset contentTypeCharset = contentType.charset(DEFAULT_CHARSET);
                charset = contentTypeCharset == null ? DEFAULT_CHARSET : contentTypeCharset;
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }

        // Bodies that look binary, and bodies declaring zero length, are skipped.
        if (!isPlainText(body) || contentLength == 0) {
            return response;
        }
        if (!isSuccessCode(response.code())) {
            return response;
        }

        // clone() reads from a copy, so the buffer behind the caller's body keeps all its bytes.
        String responseBodyContent = body.clone().readString(charset).trim();
        // Only a JSON object can map onto StdResponse, so arrays and bare strings leave here.
        if (!responseBodyContent.startsWith("{")
                || !responseBodyContent.endsWith("}")) {
            return response;
        }

        // The payload is parsed as Object because only the code, message and validation fields are
        // read.
        StdResponse stdResponse = NetUtils.getGson().fromJson(responseBodyContent, new TypeToken<StdResponse<Object>>() {}.getType());

        stdResponse.isSuccess();

        int errorCode = stdResponse.getCode();
        // 登录过期，要求登录
        if (errorCode == ServiceCode.loseToken.getValue()) {
            EventBus.getDefault().post(new ServicerEvent(errorCode));
            // 处理系统版本更新
        } else if (errorCode == 40000) {
            EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
        }  else {
            // 验证错误处理, 在当前运行的Activity
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // With no live foreground activity there is nowhere to show feedback, so nothing more
            // is done.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return response;
            }

            ValidationModel validationModel = stdResponse.getValidation();
            if (validationModel == null) {
                return response;
            }

            // 102：直接使用toast显示
            if (validationModel.getType() == 102) {
                // The interceptor may run on a background thread, so the toast is posted to the
                // activity's UI thread; showToast drops a null or empty message.
                activity.runOnUiThread(() -> showToast(activity, stdResponse.getMessage()));
            }
        }

        return response;
    }

    /**
     * Any Content-Encoding other than identity, compared case-insensitively, counts as encoded.
     */
    private static boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Applies a dialog button's action type. 102 runs the given callback, 104 finishes the
     * activity unless it is already finishing, and any other type does nothing here.
     */
    private static void handleDialogAction(Activity activity, int retType, Consumer consumer) {
        switch (retType) {
            // 隐性提示
            case 102: {
                consumer.run();
                break;
            }
            case 104: {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                break;
            }
            default: {

                break;
            }
        }
    }

    /**
     * 当前状态码 是否在200~300之间
     */
    private static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and decodes up to 16 code points. A control
            // character that is not whitespace, such as a NUL byte, marks the body as binary. An
            // empty buffer counts as plain text.
            long bufferSize = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, bufferSize);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private static void showToast(Context context, @Nullable String statusText) {
        if (TextUtils.isEmpty(statusText)) {
            return;
        }

        Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示验证提示框(应该在UI线程调用)
     */
    @UiThread
    public static void
    showValidationDialog(Activity activity, final ValidationModel validationModel, Consumer onAction) {
        // Throws when called off the main thread, so the runOnUiThread call below always runs the
        // dialog code at once on the current thread.
        final Thread thread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() != thread) {
            throw new RuntimeException("showDialog 需要在UI线程调用, 而当前线程是: [" + thread + "].");
        }

        final String noBtnStr = validationModel.getCancelText();
        final String yesBtnStr = validationModel.getSubmitText();
        final int noBtnAction = validationModel.getCancelType();
        final int yesBtnAction = validationModel.getSubmitType();
        // The cancel button is hidden when either label is empty, so a validation with only one
        // text shows a single button.
        final boolean hideNoBtn = TextUtils.isEmpty(noBtnStr)
                || TextUtils.isEmpty(yesBtnStr);

        // The dialog cannot be dismissed when either button's action is 104, the action that
        // finishes the activity, so the user has to press a button.
        activity.runOnUiThread(() -> new MyDialog(activity)
                .setHideNoButton(hideNoBtn)
                .setDismissible((yesBtnAction != 104) && (noBtnAction != 104))
                .setTitleText(validationModel.getTitle())
                .setMessageText(validationModel.getContent())
                .setNoButton(noBtnStr, () -> handleDialogAction(activity, noBtnAction, onAction))
                .setYesButton(yesBtnStr, () -> handleDialogAction(activity, yesBtnAction, onAction))
                .show());
    }
}
