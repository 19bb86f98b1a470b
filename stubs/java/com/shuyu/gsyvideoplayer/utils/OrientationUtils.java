/*
 * Both landscape sides set isLand to 1 here, where the library reports reverse landscape as 2.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (see video.base.GSYBaseVideoPlayer): turns the
 * activity to landscape and back, by click (resolveByClick, backToProtVideo) or, while enabled and
 * not paused, by how the device is held. getIsLand() is 1 in landscape, else 0. The player's own
 * full-screen switch is separate.
 */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private int isLand;
    private boolean enable = true;
    private boolean isPause;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (!enable || isPause || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                    turn(degrees < 180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
                } else if (degrees < 30 || degrees > 330) {
                    turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
                }
            }
        };
        setEnable(enable);
    }

    private void turn(int orientation, int land) {
        if (isLand != land || activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
            isLand = land;
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable && listener.canDetectOrientation()) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    public void resolveByClick() {
        if (isLand == 0) {
            turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
        } else {
            turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
        }
    }

    /**
     * Returns nothing here; the library's version returns the delay to wait before leaving full
     * screen.
     */
    public void backToProtVideo() {
        if (isLand > 0) {
            turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
        }
    }

    public int getIsLand() {
        return isLand;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public void releaseListener() {
        listener.disable();
    }
}
