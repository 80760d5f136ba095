/*
 * Binds a list of UserGroupBean items with the given row layout; convert writes nothing, so each
 * row shows only what the layout itself defines.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.UserGroupBean;

import java.util.List;

public class UserGroupListAdapter extends BaseQuickAdapter<UserGroupBean> {
    public UserGroupListAdapter(int layoutResId, List<UserGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserGroupBean item){

    }
}
