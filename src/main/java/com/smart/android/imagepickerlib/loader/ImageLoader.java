/*
 * Display hook for the picker screens: it loads a path into a view at a target size and can clear
 * its memory cache.
 */
package com.smart.android.imagepickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 选图界面显示图片用的加载器，由应用提供。
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
