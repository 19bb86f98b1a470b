/*
 * Full-screen pager over image paths passed in an intent, with one zoomable PhotoView per page
 * filled by the picker's image loader and a position/total title. The static start overloads pack
 * the paths and a start index into the intent. onCreate reads them back and builds the pager
 * adapter over that list. A page-change listener keeps the title in step as pages change.
 */
package com.smart.android.imagepickerlib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.getstream.photoview.PhotoView;

/**
 * 左右滑动预览一组图片，标题显示"当前/总数"。
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public static void start(Context context, String path) {
        // A single path becomes a one-element list opened at index 0.
        start(context, Collections.singletonList(path));
    }

    public static void start(Context context, List<String> paths) {
        start(context, paths, 0);
    }

    public static void start(Context context, List<String> paths, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The paths are copied into an ArrayList because the string-list extra takes one.
        intent.putStringArrayListExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<>(paths));
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_preview);
        List<String> paths = getIntent().getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        // A missing extra gives an empty pager titled 0/0, since Math.min(position + 1, 0) is 0.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        // This final copy lets the adapter and listener closures capture the list.
        final List<String> images = paths;
        TextView titleView = findViewById(R.id.tv_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own view, so comparing them by identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new PhotoView is built each time the pager creates a page; pages the pager
                // drops are removed in destroyItem.
                PhotoView photoView = new PhotoView(ImagePreviewActivity.this);
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewActivity.this,
                            images.get(position), photoView, container.getWidth(), container.getHeight());
                }
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title is 1-based: page 0 of 5 shows 1/5.
                titleView.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, images.size()));
            }
        });
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        // The title is set here for the start page. Math.min keeps the shown index within the
        // total, so position 7 with 5 images shows 5/5.
        titleView.setText(String.format(Locale.getDefault(), "%d/%d", Math.min(position + 1, images.size()), images.size()));
        // No smooth scroll: the pager jumps straight to the start image.
        viewPager.setCurrentItem(position, false);
    }
}
