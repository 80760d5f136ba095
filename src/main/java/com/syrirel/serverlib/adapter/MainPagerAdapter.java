/*
 * Feeds a fixed list of fragments to a pager. Page i is fragments.get(i), and the page count is
 * the list's size.
 */
package com.syrirel.serverlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a screen's tabs: one given fragment per page, in the order of the list.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference and never copied here. A position outside 0..size-1 makes getItem throw
     * from List.get.
     */
    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
