package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's UMShareAPI (see ShareAction). isInstall asks the package manager for
 * the platform's app (SHARE_MEDIA.getAppPackage(); under Robolectric a test installs it with
 * shadowOf(packageManager).installPackage). The stand-in reports every share at once, so an
 * activity result carries nothing for it.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops the listener of the last share, which may hold an activity.
     */
    public void release() {
        ShareAction last = ShareAction.getLastShare();
        if (last != null) {
            last.setCallback(null);
        }
    }
}
