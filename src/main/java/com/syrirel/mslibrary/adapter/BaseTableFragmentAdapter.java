/*
 * Pager adapter that makes one fragment per tab entry, with each tab title taken from its entry.
 * Fragments come lazily from a caller-supplied factory and are cached by position, so each
 * position keeps the same fragment instance once created.
 */
package com.syrirel.mslibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.syrirel.mslibrary.base.BaseFragment;
import com.syrirel.mslibrary.bean.BaseTableBean;

import java.util.List;

/**
 * 基本列表Fragment适配器
 */
public class BaseTableFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseTableBean> mData;
    private SparseArray<BaseFragment> caches = new SparseArray<>();

    private FragmentCreater fragmentCreater;

    public BaseTableFragmentAdapter(FragmentManager fm,
            List<BaseTableBean> data, FragmentCreater fCreater) {
        super(fm);
        this.mData = data;
        this.fragmentCreater = fCreater;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager asks for no titles or items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTabTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem when it has no fragment for the position, and the
        // cache hands back the earlier instance instead of calling the factory again.
        BaseFragment fragment = caches.get(position);
        if (fragment == null) {
            fragment = fragmentCreater.create(mData.get(position));
            caches.put(position, fragment);
        }
        return fragment;
    }

    /**
     * A new factory applies only to positions not yet cached; fragments already created are kept.
     */
    public void setFragmentCreater(FragmentCreater fragmentCreater) {
        this.fragmentCreater = fragmentCreater;
    }

    public interface FragmentCreater<T> {
        BaseFragment create(BaseTableBean bean);
    }
}
