/*
 * Supplies one VisitUserListFragment page per UserGroupBean, titled with the group name and its
 * user count. Fragments are cached by position in a SparseArray, so getItem hands back the same
 * instance for a position for the adapter's lifetime. getCount, getPageTitle and getItem all read
 * the records list, so that list must stay in step with the cached positions.
 */
package com.syrirel.serverlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.fragment.VisitUserListFragment;

import java.util.List;

public class VisitUserPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<VisitUserListFragment> caches = new SparseArray<>();
    private List<UserGroupBean> records;

    public VisitUserPagerAdapter(FragmentManager fm, List<UserGroupBean> records) {
        super(fm);
        this.records = records;
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the group name followed by the count in parentheses, so a group "A" with 12
        // users becomes "A(12)".
        return records.get(position).getGroup_name() + "(" + records.get(position).getUser_cnt() + ")";
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is keyed only by position; if records is reordered, a cached position keeps
        // the fragment built for the group that was there first.
        VisitUserListFragment fram = caches.get(position);
        if (null == fram) {
            fram = VisitUserListFragment.getInstance(records.get(position));
            caches.put(position, fram);
        }
        return fram;
    }
}
