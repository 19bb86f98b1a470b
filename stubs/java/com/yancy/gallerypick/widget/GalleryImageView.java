package com.yancy.gallerypick.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for GalleryPick's GalleryImageView (see com.yancy.gallerypick.config.GalleryPick): the
 * image view that ImageLoader.displayImage draws into.
 */
public class GalleryImageView extends AppCompatImageView {

    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
