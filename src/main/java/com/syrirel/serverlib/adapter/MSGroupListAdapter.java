/*
 * Binds group entries to rows showing name, avatar with a default group icon, description, member
 * count and creation date.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.MSGroup;

import java.util.List;

import org.kymjs.kjframe.Core;

public class MSGroupListAdapter extends BaseQuickAdapter<MSGroup> {
    public MSGroupListAdapter(int layoutResId, List<MSGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MSGroup item) {
        helper.setText(R.id.groupname,item.getGroup_name());
        Core.getKJBitmap().display(helper.getView(R.id.groupuri),item.getGroup_picture(), com.syrirel.serverlib.R.mipmap.icon_default_group_01,0,0,null);
        // A null or empty description shows a no-introduction placeholder instead, still after the
        // introduction prefix.
        helper.setText(R.id.descTv,"简介："+(TextUtils.isEmpty(item.getGroup_desc())?"暂无群简介":item.getGroup_desc()));
        // The member count is followed by a people suffix, so cnt 12 shows as 12 plus the suffix.
        helper.setText(R.id.countTv,item.getCnt()+"人");
        helper.setText(R.id.createDateTv,item.getCreate_date());
    }
}
