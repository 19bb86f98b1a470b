package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * Stand-in for GalleryPick's ImageLoader (see com.yancy.gallerypick.config.GalleryPick): the app's
 * way of drawing a thumbnail. The stand-in lets the system picker show the images, so it only calls
 * clearMemoryCache when a pick ends.
 */
public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView,
                      int width, int height);

    void clearMemoryCache();
}
