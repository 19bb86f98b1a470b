/*
 * Full-screen image viewer that reads image URLs, optional page titles and a start index from the
 * launching intent. It feeds the URLs to a PhotoGalleryAdapter in a ViewPager and keeps the top
 * bar's title in step with the selected page. Each photo tap slides the top bar out or back in.
 */
package com.smart.android.ui.photogallery;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;
import com.smart.android.ui.app.IntentExtra;
import com.smart.android.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 简约图片预览
 */

public class PhotoGallerySimpleActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView titleView;
    private RelativeLayout topLayout;
    private ArrayList<String> secondaryDataList;

    private int currentPosition = 0;
    private boolean barVisible = true;
    private ArrayList<String> dataList;
    private PhotoGalleryAdapter adapter;

    private ImmersionBar immersionBar;


    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_photo_gallery_simple;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_33).fitsSystemWindows(true).init();

    }

    @Override
    public void initViews() {
        super.initViews();


        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoGallerySimpleActivity.this.finish();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        topLayout  = findViewById(R.id.lltop);
        titleView = findViewById(R.id.tvtitle);


        // The intent must carry extras, since getExtras() is used here and below without a null
        // check.
        if(getIntent().getExtras().containsKey(IntentExtra.LIST_DATA_2)){
            secondaryDataList  = (ArrayList<String>) getIntent().getSerializableExtra(IntentExtra.LIST_DATA_2);
        }

        // A missing ID gives 0, the first page. An index past the end of the list is clamped by
        // setCurrentItem.
        currentPosition = getIntent().getExtras().getInt(IntentExtra.ID);
        dataList = (ArrayList<String>) getIntent().getSerializableExtra(IntentExtra.LIST_DATA);
        // An absent list becomes empty, so the adapter's getCount never sees null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Keeps up to three pages on each side of the current one alive, so nearby photos are not
        // reloaded when swiping back.
        viewPager.setOffscreenPageLimit(3);

        adapter = new PhotoGalleryAdapter(this, dataList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);

        // Called directly because the page listener is added after setCurrentItem and so does not
        // report the start page.
        updateTitle();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.setOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                barVisible = !barVisible;
                animateTopBar(barVisible);
            }
        });
    }

    private void updateTitle() {
        // Titles come from the second list when it was passed, else from the URL itself. If the
        // second list is shorter, for example two titles for three photos, page 2 keeps the
        // previous title rather than falling back to the URL.
        if(secondaryDataList != null){
            if(currentPosition < secondaryDataList.size()){
                titleView.setText(secondaryDataList.get(currentPosition));
            }
        } else {
            if(dataList != null && currentPosition < dataList.size()){
                titleView.setText(dataList.get(currentPosition));
            }
        }
    }

    private void animateTopBar(boolean barVisible) {
        // With 44 dp as the bar height, hiding animates translationY from 0 to minus that height,
        // and showing animates from minus that height back to 0, over 300 ms.
        float height = !barVisible ? -DisplayUtil.dp2px(this, 44) : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(topLayout, "translationY", !barVisible ? 0 : -DisplayUtil.dp2px(this, 44), height);
        animator.setDuration(300);
        animator.start();
    }
}
