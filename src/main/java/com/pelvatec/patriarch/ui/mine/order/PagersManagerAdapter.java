/*
 * Supplies a ViewPager with fragments kept in an ordered list, which callers fill one by one
 * through addFragment or replace through setFragments. Page count and page lookup both read that
 * list, while page titles come from a separate list given to the second constructor.
 */
package com.pelvatec.patriarch.ui.mine.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagersManagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts as an empty list so addFragment works right after either constructor.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public PagersManagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so the titles list needs an entry for
        // every fragment position.
        return titles.get(position);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public PagersManagerAdapter(FragmentManager fm, List mTitles) {
        super(fm);
        this.titles = mTitles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);

    }
}
