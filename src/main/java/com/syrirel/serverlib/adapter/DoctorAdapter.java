/*
 * Quick adapter over plain strings with a caller-chosen row layout. convert writes nothing into
 * the row views, so each row shows the layout as inflated.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<String> {

    public DoctorAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
