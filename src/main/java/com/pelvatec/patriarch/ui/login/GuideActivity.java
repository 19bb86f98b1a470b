/*
 * First-run intro screen that pages through four images in a ViewPager backed by VpAdapter. A
 * page-change listener shows the bottom bar llBottom only while the last page is current and makes
 * it invisible otherwise. Tapping btndo records BuildConfig.VERSION_CODE in the app data. It then
 * opens MainActivity when a user id is stored, or LoginActivity otherwise, and finishes itself.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.BuildConfig;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;

public class GuideActivity extends BaseActivity {

    /**
     * The page count and the last-page check both come from this array. With four images, the
     * bottom bar belongs to index 3, and adding an image moves it to the new last index.
     */
    private static int[] guideImages = {R.drawable.ic_tag_yd_1, R.drawable.ic_tag_yd_2,
            R.drawable.ic_tag_yd_3, R.drawable.ic_tag_yd_4};

    @BindView(R.id.guide_ViewPager)
    ViewPager guide_ViewPager;

    @BindView(R.id.btndo)
    TextView btndo;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(com.altanix.patriarch.R.id.tv_link)
    TextView mLink;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;

    private VpAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onImmersionBarReady(ImmersionBar immersionBar) {
        super.onImmersionBarReady(immersionBar);
        //  初始化沉浸式
        immersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).navigationBarAlpha(1.0f)
        ;
    }
    @Override
    public void initData() {
        super.initData();
        // ViewPager keeps this many pages on each side of the current one. With four pages, any
        // page is within 3 of every other, so all pages stay alive.
        guide_ViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new VpAdapter(getHostActivity(), guideImages);
        guide_ViewPager.setAdapter(pagerAdapter);//设置适配器

        initViews3();

        addPageChangeListener();
    }


    @Override
    public void initViews() {
        super.initViews();
    }

    @OnClick(R.id.btndo)
    public void click() {
        // The version is stored on both routes, before either screen is started.
        GlobalInfo.getInstance().getAppData().setVersionCode(BuildConfig.VERSION_CODE);
        // A stored user id skips login and goes straight to the main screen.
        if (GlobalInfo.getInstance().hasUserId()) {
            startActivity(new Intent(getHostActivity(), MainActivity.class));
        } else {
            startActivity(new Intent(getHostActivity(), LoginActivity.class));
        }
        // Finishing removes the guide, so Back from the next screen does not return to it.
        finish();
    }

    /**
     * 添加页面改变监听
     */
    private void addPageChangeListener() {
        guide_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Here position is the leftmost page on screen. Dragging back from page 3 makes
                // position 2 at once and hides the bar. Dragging forward from page 2 keeps
                // position 2 until page 3 fills the screen, and only then shows it.
                if (position == guideImages.length - 1) {
                    llBottom.setVisibility(View.VISIBLE);
                }
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the pages do
                // not shift.
                if (position != guideImages.length - 1 && llBottom.getVisibility() == View.VISIBLE)
                    llBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the same visibility rule on selection, so the bar also follows page
                // changes reported here.
                if (position == guideImages.length - 1) {
                    llBottom.setVisibility(View.VISIBLE);
                }
                if (position != guideImages.length - 1 && llBottom.getVisibility() == View.VISIBLE)
                    llBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViews3() {

    }


    /**
     * 引导页ViewPager的Adapter类
     *
     */
    public class VpAdapter extends PagerAdapter {

        /**
         * The page count and each page's image come from this array, indexed by position.
         */
        private int[] imageIds;//图片资源id
        private Context context;

        /**
         * The guide activity builds its adapter with the static guideImages array.
         */
        public VpAdapter(Context context, int[] imageIds) {
            this.imageIds = imageIds;
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageIds.length;// 重写该方法，返回图片资源数组的长度
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;// 一般直接写成该形式.
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 重写该方法，返回一个展示图片资源的view
            LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listitem_guide, null);

            ImageView iv = (ImageView) ll.findViewById(R.id.ivlogo);
            // position runs from 0 to getCount() - 1, so it always indexes a valid image.
            iv.setImageResource(imageIds[position]);
            ((ViewPager) container).addView(ll);

            return ll;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed and rebuild it whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

    }
}
