/*
 * Base activity that receives notification taps and rebuilds a Notification from a JSON payload.
 * The payload is looked up first as the xzintent extra, which is URL-decoded before parsing, and
 * otherwise as the xzintent query parameter of the intent's data Uri, which is used as read. Both
 * launch and reuse of the activity go through the same handling. The subclass callback runs every
 * time, even when no valid payload was found.
 */
package com.smart.android.fpush.kit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间转发（点击通知栏，有时候只会启动app，没有相应的意图，需要自己处理路由转发）。
 */
public abstract class NotificationForwardActivity extends AppCompatActivity {
    /**
     * Key of the JSON payload, used both as an extras key and as a data Uri query parameter name.
     */
    public static final String XZ_INTENT_KEY = "xzintent";
    public static final String TYPE_KEY = "type";
    public static final String CONTENT_KEY = "content";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        String value;
        boolean fromData = false;
        // Stays null unless a payload is found and parses completely, and the subclass receives
        // that null.
        Notification notification = null;
        if (extras != null) {
            value = extras.getString(XZ_INTENT_KEY, null);
            // An empty or missing extra falls back to the data Uri; fromData records this because
            // that source skips the URL decoding step.
            if (TextUtils.isEmpty(value)) {
                value = getXzIntentFromData(intent);
                fromData = true;
            }
        } else {
            value = getXzIntentFromData(intent);
            fromData = true;
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                // Example: an extra holding the URL-encoded form of
                // {"type":1,"title":"a","content":"b","url":"c"} is decoded, parsed and yields
                // Notification(1, "a", "b", "c").
                JSONObject json = new JSONObject(fromData ? value : URLDecoder.decode(value, "utf-8"));
                // All four keys are required, with type as an int; a missing key or wrong type
                // throws JSONException and leaves the notification null.
                notification = new Notification(json.getInt(TYPE_KEY),
                        json.getString(TITLE_KEY),
                        json.getString(CONTENT_KEY),
                        json.getString(URL_KEY));
            } catch (JSONException | UnsupportedEncodingException ignore) {
                //ignore
            }
        }
        // Called on every path, including no payload and unparseable JSON.
        onNotification(intent, notification);
    }

    /**
     * 从意图的数据Uri中读取参数
     *
     * @param intent 意图
     * @return 意图内容
     */
    private String getXzIntentFromData(Intent intent) {
        // Without a data Uri there is no payload source, so null is returned.
        Uri data = intent.getData();
        if (data != null) {
            // getQueryParameter already decodes the value, which is why handleIntent does not
            // URL-decode this source again.
            return data.getQueryParameter(XZ_INTENT_KEY);
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered to an existing instance, for example after another
        // notification tap, the same way as onCreate does.
        handleIntent(intent);
    }

    /**
     * 通知栏{@link Notification}回调
     *
     * @param intent  意图
     * @param content {@link Notification}可能为空
     */
    protected abstract void onNotification(@NonNull Intent intent, @Nullable Notification content);
}
