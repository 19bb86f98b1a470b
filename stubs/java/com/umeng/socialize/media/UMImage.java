package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's UMImage (see com.umeng.socialize.ShareAction): an image to share,
 * from a URL or a drawable resource, with a thumbnail and how it is to be compressed.
 */
public class UMImage {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final String imageUrl;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.imageUrl = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    /**
     * The image's URL, or null for a resource image.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The image's drawable resource, or 0 for a URL image.
     */
    public int getResId() {
        return resId;
    }
}
