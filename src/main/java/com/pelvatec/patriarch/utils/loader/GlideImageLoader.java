/*
 * Adapts the gallery picker's image-loader interface to the app's ImageLoader. Each display
 * request turns the local path into a file Uri and loads it into the view with default settings.
 */
package com.pelvatec.patriarch.utils.loader;

import android.app.Activity;
import android.content.Context;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.yancy.gallerypick.widget.GalleryImageView;

public class GlideImageLoader implements com.yancy.gallerypick.inter.ImageLoader {
    private static final String TAG = "GlideImageLoader";

    public GlideImageLoader() {

    }

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width, int height) {
        ImageLoader.loadImageDefault(context, Utility.toFileUri(path), imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
