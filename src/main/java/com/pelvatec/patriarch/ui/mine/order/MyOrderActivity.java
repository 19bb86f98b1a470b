/*
 * Shows the user's orders as four swipeable tabs. Each tab is a list fragment built with its own
 * status code: 0, 101, 102 or 103. The titles list and the addFragment calls follow the same
 * order, so a new tab needs a title and a fragment added in matching positions. start() opens the
 * screen from any Context.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentManager fragmentManager;
    private PagersManagerAdapter pagerAdapter;
    private ArrayList<String> tabTitles = new ArrayList<>();



    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();
        initToolbar();
        setTitleText("我的订单");

        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("已付款");
        tabTitles.add("已失效");

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PagersManagerAdapter(fragmentManager, tabTitles);
        pagerAdapter.addFragment(MyOrderListFragment.newInstance(0));
        pagerAdapter.addFragment(MyOrderListFragment.newInstance(101));
        pagerAdapter.addFragment(MyOrderListFragment.newInstance(102));
        pagerAdapter.addFragment(MyOrderListFragment.newInstance(103));





        // The limit counts pages on each side of the current one. With four pages, any value of 3
        // or more keeps every tab's fragment alive, so switching tabs does not rebuild a list or
        // reload it.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so it must be wired after
        // setAdapter.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
