/*
 * Binds member choice rows: avatar from the shared Core loader, name, and a checkbox icon from the
 * selected flag. The user type label is hidden.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.GroupMember;

import java.util.List;

import org.kymjs.kjframe.Core;

public class MemberChioceAdapter extends BaseQuickAdapter<GroupMember> {

    public MemberChioceAdapter(int layoutResId, List<GroupMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMember item) {
        Core.getKJBitmap().display(holder.getView(R.id.memberIconIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.memberNameTv, item.getName());
        // The check state comes from the bean on every bind, so a toggle needs a rebind to show.
        if (item.isSeleted()) {
            holder.setImageResource(R.id.memberStatusIv, R.mipmap.icon_checkbox_true);
        } else {
            holder.setImageResource(R.id.memberStatusIv, R.mipmap.icon_check_false);
        }
        // The label is hidden on every bind, so no type is ever shown in this list even though the
        // layout contains the label.
        holder.setVisible(R.id.userTypeTv, false);
    }

}
