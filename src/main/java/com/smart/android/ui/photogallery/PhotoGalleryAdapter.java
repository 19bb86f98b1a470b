/*
 * Pager adapter that shows one zoomable photo per URL in the list. Each page inflates a frame
 * holding a PhotoView and a progress bar, then loads the URL as rewritten by
 * Utility.buildWebpImageUrl, with a placeholder. The progress bar is hidden when loading ends
 * either way, and taps are reported to the optional OnItemClickListener. The page view itself is
 * the key object handed back to the ViewPager.
 */
package com.smart.android.ui.photogallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.getstream.photoview.OnPhotoTapListener;
import io.getstream.photoview.PhotoView;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.RequestListener;
import com.smart.android.ui.R;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends PagerAdapter {
    private Context context;
    /**
     * Read on every getCount and instantiateItem call, so it must be non-null. The reference is
     * stored as given, so outside changes appear after notifyDataSetChanged.
     */
    private ArrayList<String> items;

    public PhotoGalleryAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the inflated page view itself as the key object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        @SuppressLint("InflateParams")
        FrameLayout itemView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ui_listitem_photogallery, null);
        PhotoView photoView = itemView.findViewById(R.id.photoview);
        ProgressBar progressBar = itemView.findViewById(R.id.pb);
        String url = items.get(position);
        ImageLoader.loadImageWithListener(context, Utility.buildWebpImageUrl(url), new RequestListener() {
            @Override
            public boolean onLoadFailed(boolean isFirstResource) {
                // Hiding is posted to the photo view, so it runs on the UI thread whichever thread
                // delivers the callback.
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, boolean isFromMemoryCache) {
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                return false;
            }
        }, R.drawable.ic_def_filepic, photoView);
        // Taps before a listener is set are ignored. The listener is read at tap time, so setting
        // it after the pages exist still works.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (PhotoGalleryAdapter.this.listener != null) {
                    PhotoGalleryAdapter.this.listener.onItemClick();
                }
            }
        });
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as stale on notifyDataSetChanged, so
        // all pages are destroyed and rebuilt from items.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
