package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share (com.umeng.socialize, served by no registry), written from this
 * project's callers (com.smart.android.open): a share service is not rebuilt. ShareAction collects
 * the platform and the media (a UMWeb link or a UMImage) and share() hands them over: the
 * listener hears onStart, then onResult, or onError when there is no platform or no media.
 * Nothing leaves the app.
 *
 * What was shared is kept: ShareAction.getLastShare() is the last ShareAction that share() handed
 * over, with getPlatform(), getWeb() (getUrl, getTitle, getDescription, getThumbImage) and
 * getImage() (getImageUrl, getResId, getThumbImage); clearLastShare() forgets it.
 */
public class ShareAction {

    private static ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ShareAction getLastShare() {
        return lastShare;
    }

    public static synchronized void clearLastShare() {
        lastShare = null;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    public UMImage getImage() {
        return image;
    }

    public void share() {
        UMShareListener listener = callback;
        if (listener != null) {
            listener.onStart(platform);
        }
        String error = null;
        if (platform == null) {
            error = "no platform";
        } else if (web == null && image == null) {
            error = "nothing to share";
        }
        if (error != null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(error));
            }
            return;
        }
        synchronized (ShareAction.class) {
            lastShare = this;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
