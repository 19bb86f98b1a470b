/*
 * Holds process-wide playback settings in two static fields, which the player fragment reads when
 * it builds its options. setup assigns both fields together, and the getters return them
 * unchanged. A null image loader means no thumbnail image is loaded. A null builder makes
 * SuperVideoFragment use its own fallback values.
 */
package com.smart.android.videoplayer;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class SuperVideoManager {
    public static VideoBuilder builder;
    public static VideoImagerLoader imageLoader;

    public static VideoBuilder getBuilder() {
        return builder;
    }

    public static VideoImagerLoader getImageLoader() {
        return imageLoader;
    }

    public static void setup(@Nullable VideoImagerLoader imageLoader, VideoBuilder builder) {
        SuperVideoManager.imageLoader = imageLoader;
        SuperVideoManager.builder = builder;
    }
    /**
     * SuperVideoFragment calls this with its activity, the thumbnail URL and a new ImageView,
     * which then becomes the player's thumbnail.
     */
    public interface VideoImagerLoader {
        /** Load image. */
        void loadImage(Activity activity, String url, ImageView view);
    }

    /**
     * Each setter returns this, so calls can be chained. These field defaults differ from the
     * fragment's fallback, which uses false for the full-screen animation when no builder was set
     * up.
     */
    public static class VideoBuilder implements Serializable {
        public boolean mShowFullAnimation = true;
        public boolean mCacheWithPlay = false;
        public boolean mNeedLockFull = true;

        public VideoBuilder setmShowFullAnimation(boolean mShowFullAnimation) {
            this.mShowFullAnimation = mShowFullAnimation;
            return this;
        }

        public VideoBuilder setmNeedLockFull(boolean mNeedLockFull) {
            this.mNeedLockFull = mNeedLockFull;
            return this;
        }

        public VideoBuilder setmCacheWithPlay(boolean mCacheWithPlay) {
            this.mCacheWithPlay = mCacheWithPlay;
            return this;
        }
    }
}
