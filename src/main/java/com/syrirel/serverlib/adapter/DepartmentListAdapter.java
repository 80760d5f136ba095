/*
 * Shows each DepartmentBean as a row whose title view holds the bean's name. The caller supplies
 * the layout id, and the quick adapter base class inflates the rows and calls convert for each
 * one.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.DepartmentBean;

import java.util.List;

public class DepartmentListAdapter extends BaseQuickAdapter<DepartmentBean> {

    public DepartmentListAdapter(int layoutResId, List<DepartmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean item) {
        helper.setText(R.id.title, item.getName());
    }
}
