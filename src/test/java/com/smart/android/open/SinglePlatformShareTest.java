/*
 * Opens ActionSharePopupDialog for a web Resource, taps the WEIXIN_CIRCLE entry, and checks what
 * ShareAction was given and which callbacks the listener heard. The package for that platform's
 * app is installed in the shadow package manager first, so the app counts as present on the
 * device. ShareAction.getLastShare gives the share that was built last, for the assertions. The
 * listener records each callback as its name and platform code.
 */
package com.smart.android.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinglePlatformShareTest {

    @Test
    public void aMomentsShareFromThePopupTitlesWithTheTextAndReportsItsPlatformCode() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        // getAppPackage is the package name of the platform's app. Installing a bare PackageInfo
        // with it makes the app look installed.
        wechat.packageName = SHARE_MEDIA.WEIXIN_CIRCLE.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();

        // setUseDescAsTitle(true) makes the shared web title the description "宝宝的作品" instead of
        // the title.
        ActionSharePopupDialog dialog = new ActionSharePopupDialog(activity, new SinglePlatformShare.Resource()
                .setContentType(ResourceType.WEB)
                .setUrl("http://h5.example/event/7")
                .setTitle("亲子活动")
                .setDescription("宝宝的作品")
                .setImageUrl("http://files.example/cover.jpg")
                .setUseDescAsTitle(true)
                .setListener(new MShareListener() {
                    @Override public void onStart(int platform) { heard.add("start " + platform); }
                    @Override public void onResult(int platform) { heard.add("result " + platform); }
                    @Override public void onError(int platform, Throwable t) { heard.add("error " + platform); }
                    @Override public void onCancel(int platform) { heard.add("cancel " + platform); }
                }));
        dialog.show();
        // llcircle is the dialog's WEIXIN_CIRCLE entry.
        dialog.findViewById(R.id.llcircle).performClick();

        ShareAction shared = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals("宝宝的作品", shared.getWeb().getTitle());
        // The thumbnail url is the cover url with the suffix "?imageView2/0/q/30|imageslim"
        // appended.
        assertEquals("http://files.example/cover.jpg?imageView2/0/q/30|imageslim",
                shared.getWeb().getThumbImage().getImageUrl());
        // Callbacks report ShareMedia codes, not SHARE_MEDIA values. Start comes before result,
        // and no error or cancel is heard.
        assertEquals(List.of("start " + ShareMedia.WEIXIN_CIRCLE, "result " + ShareMedia.WEIXIN_CIRCLE), heard);
    }
}
