/*
 * Shows one row per user group with its group name, and wires the groupRemoveIv icon on every bind
 * so a tap on it reaches the adapter's item-child click handling.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.UserGroupBean;

import java.util.List;

public class UserGroupManagerAdapter extends BaseQuickAdapter<UserGroupBean> {

	public UserGroupManagerAdapter(int layoutResId, List<UserGroupBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, UserGroupBean item) {
		helper.setText(R.id.nameTv, item.getGroup_name());
		// A new listener is attached on each bind, so a recycled row replaces the one it had for
		// the group it showed before.
		helper.setOnClickListener(R.id.groupRemoveIv, new OnItemChildClickListener());
	}
}
