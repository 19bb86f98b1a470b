/*
 * Shows the user's coupons in two swipeable tabs, each a CouponsListFragment. The first uses
 * status 1, which asks the server for one filter and shows use buttons. The second uses status 0.
 * start opens the screen for viewing only, while startForResult passes a target id so that a tap
 * in either tab sends the coupon back through the fragment's setResult. Titles and fragments are
 * added in matching order, so each tab label lines up with its page.
 */
package com.pelvatec.patriarch.ui.mine.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.mine.order.PagersManagerAdapter;

import java.util.ArrayList;

public class MyCouponsActivity extends BaseActivity {
    @BindView(R.id.tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ArrayList<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private PagersManagerAdapter pagerAdapter;

    public static void start(Context context){
        context.startActivity(new Intent(context, MyCouponsActivity.class));
    }

    //选择优惠券并返回结果
    public static void startForResult(Activity activity, long id, int requestCode){
        // The id is stored under longData, the key both fragments read through newInstance.
        Intent intent = new Intent(activity, MyCouponsActivity.class);
        intent.putExtra("longData", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    public void initViews() {
        super.initViews();
        initToolbar();
        setTitleText("优惠券");

        //如果id为0，表示仅查看，否则是选择优惠券界面进入
        long targetId = getIntent().getLongExtra("longData", 0);
        titles.add("可使用");
        titles.add("不可使用");
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PagersManagerAdapter(fragmentManager, titles);
        pagerAdapter.addFragment(CouponsListFragment.newInstance(1, targetId));
        pagerAdapter.addFragment(CouponsListFragment.newInstance(0, targetId));
        // A limit of 2 keeps both pages loaded, so switching tabs does not rebuild either list.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);
    }

}
