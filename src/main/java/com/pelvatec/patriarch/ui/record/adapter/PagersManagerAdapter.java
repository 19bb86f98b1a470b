/*
 * Feeds a ViewPager from a list of fragments with optional page titles. setFragments replaces the
 * list reference and addFragment appends to the current list; getCount follows that list's size,
 * and getPageTitle reads titles at the same position.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagersManagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public PagersManagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public PagersManagerAdapter(FragmentManager fm, List titles){
        super(fm);
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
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
        return titles.get(position);
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the pager shows.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }
}
