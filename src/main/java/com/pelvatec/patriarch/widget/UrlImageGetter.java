/*
 * Supplies images for Html text in a TextView, loading each image source asynchronously with Glide
 * through ImageLoader. getDrawable returns an empty LevelListDrawable at once. When the bitmap
 * arrives, it is added as level 1 and sized by calculateSize to fit the screen width. The
 * TextView's text is then set again so the image span is drawn at its new size.
 */
package com.pelvatec.patriarch.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class UrlImageGetter implements Html.ImageGetter {

    private TextView textView;
    /**
     * Held weakly; once the context is gone, getDrawable returns null instead of starting a load.
     */
    private WeakReference<Context> contextRef;
    private int containerWidth;

    public UrlImageGetter(TextView textView) {
        this.textView = textView;
        contextRef = new WeakReference<Context>(textView.getContext());
        // The TextView's context must be an Activity, because it is cast here to read the screen
        // width used as the largest image width.
        containerWidth = DisplayUtil.getScreenWidth((Activity) textView.getContext());
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned empty with zero bounds, so the image takes no space until its load finishes.
        final LevelListDrawable levelDrawable = new LevelListDrawable();
        try {
            if (contextRef == null || contextRef.get() == null) {
                return null;
            }
            ImageLoader
                    .getRequests(contextRef.get())
                    .asBitmap()
                    .dontAnimate()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                int[] newSize = calculateSize(containerWidth, resource.getWidth(), resource.getHeight());
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                levelDrawable.addLevel(1, 1, drawable);
                                levelDrawable.setBounds(0, 0, newSize[0], newSize[1]);
                                levelDrawable.setLevel(1);
                                if (textView != null) {
                                    textView.invalidate();
                                    // Setting the same text again makes the layout measure the
                                    // image span with its new bounds; invalidate alone only
                                    // redraws.
                                    textView.setText(textView.getText());
                                }
                            }
                        }
                    });
            return levelDrawable;
        } catch (Exception e) {
        }
        // Reached when the context is gone or when starting the load throws; in both cases the
        // image is left out.
        return null;
    }

    /**
     * 计算图片能显示的宽高
     *
     * @param coWidth  容器宽
     * @param drWidth  图片宽
     * @param drHeight 图片高
     * @return int[2] 索引0(网页显示宽度) 索引1(网页显示高度)
     */
    private static int[] calculateSize(int coWidth, int drWidth, int drHeight) {
        // Example: a container 1080 wide and an image of 2160x1000 give 1080x500, keeping the
        // aspect ratio. An image 1080 wide or narrower keeps its own size, and a container width
        // of 0 or less gives 0x0.
        int width = coWidth;
        int[] calculateSize = new int[]{0, 0};
        if (width <= 0) return calculateSize;

        if (drWidth > width) {
            calculateSize[0] = width;
            calculateSize[1] = width * drHeight / drWidth;
        } else {
            calculateSize[0] = drWidth;
            calculateSize[1] = drHeight;
            return calculateSize;
        }
        return calculateSize;
    }
}
