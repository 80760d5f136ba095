/*
 * Binds each HospitalBean to a row; only the title view is filled, with the name.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.HospitalBean;

import java.util.List;

public class HospitalListAdapter extends BaseQuickAdapter<HospitalBean> {
    public HospitalListAdapter(int layoutResId, List<HospitalBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HospitalBean item) {
        holder.setText(R.id.title,item.getName());
    }
}
