/*
 * Hosts four EventListFragment pages in a ViewPager under a sliding tab strip, and each page
 * filters the events by one status code. initViews adds the titles first and the fragments in the
 * same order, so title i labels fragment i. It then sets the pager adapter and links the tab strip
 * to the pager last.
 */
package com.pelvatec.patriarch.ui.mine.event;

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

public class MyEventActivity extends BaseActivity {

    @BindView(R.id.tabs)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentManager fragmentManager;

    private PagersManagerAdapter pagerAdapter;

    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Opens the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyEventActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_event;
    }

    @Override
    public void initViews() {
        super.initViews();
        initToolbar();
        setTitleText(getString(R.string.myevent));

        titles.add("全部");
        titles.add("已参与");
        titles.add("未参与");
        titles.add("已失效");

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PagersManagerAdapter(fragmentManager, titles);

        // The order here must match the titles: 全部→0, 已参与→102, 未参与→101, 已失效→103, the same codes
        // EventAdapter turns into labels.
        pagerAdapter.addFragment(EventListFragment.newInstance(0));
        pagerAdapter.addFragment(EventListFragment.newInstance(102));
        pagerAdapter.addFragment(EventListFragment.newInstance(101));
        pagerAdapter.addFragment(EventListFragment.newInstance(103));
        // A limit of 4 is more than the three neighbors any page can have, so all four fragments
        // stay attached while the user switches tabs.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);
    }
}
