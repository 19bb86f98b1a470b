package com.smart.android.image;

import android.graphics.drawable.Drawable;

/**
 * Hears how an ImageLoader load ended. The return values are not read.
 */
public interface RequestListener {

    boolean onLoadFailed(boolean isFirstResource);

    boolean onResourceReady(Drawable resource, boolean isFromMemoryCache);
}
