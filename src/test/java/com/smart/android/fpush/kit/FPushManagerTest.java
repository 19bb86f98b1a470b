/*
 * Checks that FPushManager.start picks a push platform from ROM system properties and the device
 * manufacturer, and that the vendor token then reaches the app's receiver as a broadcast. The
 * first test calls start again and again on the same application, changing one signal at a time.
 * It reads each choice back from the _FlashPush singleton. The second test registers FPushReceiver
 * for the token action and the app's category, and drains the main looper so the broadcast is
 * delivered before the token is read.
 */
package com.smart.android.fpush.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.core.annotation.PushAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class FPushManagerTest {

    @Test
    public void choosesTheVendorByRomAndMaker() {
        Application app = RuntimeEnvironment.getApplication();
        FPushManager.start(app, FPushReceiver.class);
        // With no ROM property overridden and the default manufacturer, the choice falls to
        // "getui".
        assertEquals("getui", _FlashPush.getInstance().getPlatform());

        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
        FPushManager.start(app, FPushReceiver.class);
        assertEquals("huawei", _FlashPush.getInstance().getPlatform());

        // The EMUI property is emptied so it no longer matches when the MIUI property is tried.
        ShadowSystemProperties.override("ro.build.version.emui", "");
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        FPushManager.start(app, FPushReceiver.class);
        assertEquals("xiaomi", _FlashPush.getInstance().getPlatform());

        ShadowSystemProperties.override("ro.miui.ui.version.name", "");
        // Both ROM properties are empty by now, so only the manufacturer is left to decide the
        // platform.
        ShadowBuild.setManufacturer("OPPO");
        FPushManager.start(app, FPushReceiver.class);
        assertEquals("oppo", _FlashPush.getInstance().getPlatform());

        ShadowBuild.setManufacturer("vivo");
        FPushManager.start(app, FPushReceiver.class);
        assertEquals("vivo", _FlashPush.getInstance().getPlatform());
    }

    @Test
    public void theVendorTokenReachesTheAppsReceiverThroughTheDispatcher() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(PushAction.PUSH_TOKEN_ACTION);
        // The category is the package name plus ".category.FPUSH", so the filter matches only
        // token broadcasts aimed at this app.
        filter.addCategory(app.getPackageName() + ".category.FPUSH");
        app.registerReceiver(new FPushReceiver(), filter);
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");

        FPushManager.start(app, FPushReceiver.class);
        // Delivering the token broadcast is queued on the main looper, so without this idle the
        // token would still be empty when read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(TextUtils.isEmpty(_FlashPush.getInstance().getToken(app)));
    }
}
