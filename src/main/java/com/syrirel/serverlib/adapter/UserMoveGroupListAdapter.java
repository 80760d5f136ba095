/*
 * Lists groups as targets for a move, showing each group name and a check icon that is visible
 * only while the item's isOpen flag is true; a change to that flag shows only after the row is
 * bound again.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.UserGroupBean;

import java.util.List;

public class UserMoveGroupListAdapter extends BaseQuickAdapter<UserGroupBean> {
    public UserMoveGroupListAdapter(int layoutResId, List<UserGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserGroupBean item) {
        holder.setText(R.id.groupNameTv,item.getGroup_name());
        holder.setVisible(R.id.isCheckIv,item.isOpen());
    }
}
