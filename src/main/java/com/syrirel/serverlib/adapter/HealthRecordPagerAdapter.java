/*
 * Supplies one HealthRecordFragment per record to a ViewPager. Each fragment is created on first
 * request and cached by position, so later getItem calls return the same instance. The page count
 * is the list size, so records must be non-null.
 */
package com.syrirel.serverlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.syrirel.serverlib.bean.HealthRecord;
import com.syrirel.serverlib.fragment.HealthRecordFragment;

import java.util.List;

public class HealthRecordPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<HealthRecordFragment> caches;
    private List<HealthRecord> records;

    public HealthRecordPagerAdapter(FragmentManager fm, final List<HealthRecord> records) {
        super(fm);
        caches = new SparseArray<>();
        this.records = records;
    }

    @Override
    public Fragment getItem(final int position) {
        HealthRecordFragment fragment = caches.get(position);
        if (fragment == null) {
            // getInstance receives the record at this position; a position past the end of the
            // list throws.
            fragment = HealthRecordFragment.getInstance(records.get(position));
            caches.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return records.size();
    }
}
