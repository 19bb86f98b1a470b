/*
 * Shows three ranking lists for one ID in a ViewPager, each a RankSonListFragment built with type
 * 100, 101 or 103, and keeps a RadioGroup in step with the pager. Selecting a page checks the
 * matching radio button, and checking a button moves the pager, so the two stay in sync in either
 * direction. All setup happens in initViews(), which reads the ID from the intent.
 */
package com.pelvatec.patriarch.ui.find.rank;

import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Indexes 0 to 2 of fragments and titles must line up with each other and with rb_1 to rb_3.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);
    private RankSonListFragment rankFragment;
    private long rankId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranklist;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("排行榜");
        // A missing "id" extra yields 0, which is passed to all three fragments as it is.
        rankId = getIntent().getLongExtra("id", 0);
        titles.add("周榜");
        titles.add("月榜");
        titles.add("总榜");
        fragments.add(RankSonListFragment.newInstance(100, rankId));
        fragments.add(RankSonListFragment.newInstance(101, rankId));
        fragments.add(RankSonListFragment.newInstance(103, rankId));
        // A limit of 3 keeps every page's fragment alive instead of letting the adapter destroy
        // pages that are off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance, so the adapter hands out the same three fragments
                // created above.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here also fires the listener set below, which asks the pager
                // for the page it is already on.
                if (position == 0) {
                    rg.check(R.id.rb_1);
                } else if (position == 1) {
                    rg.check(R.id.rb_2);
                } else if (position == 2) {
                    rg.check(R.id.rb_3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Checked before the listener is attached, so the initial selection does not call
        // setCurrentItem.
        rg.check(R.id.rb_1);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_1:
                    mViewPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_2:
                    mViewPager.setCurrentItem(1, true);
                    break;
                case R.id.rb_3:
                    mViewPager.setCurrentItem(2, true);
                    break;
            }
        });
    }
}
