package com.pelvatec.patriarch.utils.loader;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * ImageLoader implementation for the gallery picker library; width and height arrive in the
 * displayImage call.
 */
public class GlideImageLoader implements ImageLoader {
    private static final String TAG = "GlideImageLoader";

    public GlideImageLoader() {

    }

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width, int height) {

    }

    @Override
    public void clearMemoryCache() {

    }
}
