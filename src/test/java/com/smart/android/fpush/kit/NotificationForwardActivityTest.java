/*
 * Checks that NotificationForwardActivity reads the tapped notification's URL-encoded JSON from
 * either an intent extra or a uri query parameter and passes the parsed result to onNotification.
 * The Forward subclass keeps that argument so each case can assert on its payload, which comes
 * from the JSON's "url" field. A value that is not JSON gives a null notification rather than an
 * exception.
 */
package com.smart.android.fpush.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationForwardActivityTest {

    /**
     * Keeps the argument of the last onNotification call so the test can read it once create() has
     * returned.
     */
    public static class Forward extends NotificationForwardActivity {
        Notification notification;

        @Override
        protected void onNotification(@NonNull Intent intent, @Nullable Notification content) {
            notification = content;
        }
    }

    @Test
    public void theTappedNotificationCarriesTheRouteFromTheExtraOrTheUri() throws Exception {
        String json = "{\"type\":1,\"title\":\"通知\",\"content\":\"新记录\",\"url\":\"/android/record/details?type=100&id=5\"}";
        // Encoded once with URLEncoder, so the extra carries percent-encoded text that the
        // activity has to decode itself.
        String encoded = URLEncoder.encode(json, "utf-8");

        Forward byExtra = Robolectric.buildActivity(Forward.class,
                new Intent().putExtra(NotificationForwardActivity.XZ_INTENT_KEY, encoded)).create().get();
        assertEquals("/android/record/details?type=100&id=5", byExtra.notification.getPayload());

        Forward byUri = Robolectric.buildActivity(Forward.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("patriarch://notification?xzintent=" + encoded))).create().get();
        assertEquals("/android/record/details?type=100&id=5", byUri.notification.getPayload());

        // The uri's parameter comes decoded already, so a percent sign in the text stays as it is.
        String withPercent = URLEncoder.encode(json.replace("新记录", "满100%减20"), "utf-8");
        // URLEncoder turns the "%" into "%25", which the uri's own decoding turns back into "%",
        // so the text reaches the parser as written.
        Forward byUriWithPercent = Robolectric.buildActivity(Forward.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("patriarch://notification?xzintent=" + withPercent))).create().get();
        assertEquals("/android/record/details?type=100&id=5", byUriWithPercent.notification.getPayload());

        Forward broken = Robolectric.buildActivity(Forward.class,
                new Intent().putExtra(NotificationForwardActivity.XZ_INTENT_KEY, "not-json")).create().get();
        // The extra is not valid JSON, so onNotification receives null.
        assertNull(broken.notification);
    }
}
