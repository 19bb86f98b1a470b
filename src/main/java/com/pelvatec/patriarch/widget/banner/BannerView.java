/*
 * Keeps the image URLs in one list that the adapter and the auto-scroll runnable both read.
 * setImages replaces the list, installs a fresh adapter and restarts the timer. Attaching restarts
 * the timer and detaching cancels it, so the runnable reposts itself only while the view is on a
 * window. Each tick moves one page forward and wraps from the last image to the first.
 */
package com.pelvatec.patriarch.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image pager that moves to the next image every few seconds while it is on screen. A tap
 * reports the position of the image.
 */
public class BannerView extends ViewPager {
    private static final long INTERVAL_MS = 4000;

    /**
     * Cleared and refilled rather than reassigned, so the adapter and the runnable always read the
     * current contents.
     */
    private final List<String> images = new ArrayList<>();
    private OnSelectListener selectListener;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // With three images, pages go 0, 1, 2 and then back to 0 through the modulo. With
                // one image or none, the page stays put but the timer keeps running.
                setCurrentItem((getCurrentItem() + 1) % images.size(), true);
            }
            // Reposting from inside run keeps the cycle going until removeCallbacks cancels it.
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> urls) {
        images.clear();
        if (urls != null) {
            images.addAll(urls);
        }
        // Setting a new adapter, instead of notifying the old one, makes the pager rebuild every
        // page from the new list.
        setAdapter(new BannerAdapter());
        restartAutoScroll();
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    private void restartAutoScroll() {
        // Removing first leaves at most one tick pending, so repeated setImages or attach calls do
        // not speed up the scroll.
        removeCallbacks(autoScroll);
        // Before the view is attached nothing is posted; onAttachedToWindow starts the timer then.
        if (isAttachedToWindow()) {
            postDelayed(autoScroll, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is captured when the page is built, and setting a new adapter rebuilds the
            // pages, so it matches the list the page came from.
            imageView.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position);
                }
            });
            ImageLoader.loadImage(container.getContext(), images.get(position), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page that instantiateItem added. isViewFromObject depends on the page
            // and its key object being the same ImageView.
            container.removeView((View) object);
        }
    }
}
