/*
 * Binds rows for choosing group members: avatar, name, a checkbox icon that mirrors the member's
 * selected flag, and a doctor or user label. Selection is stored on the GroupMember beans, and
 * this adapter only draws it.
 */
package com.syrirel.serverlib.adapter;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.GroupMember;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class MSMemberSelectAdapter extends BaseQuickAdapter<GroupMember> {

    /**
     * Each adapter creates its own KJBitmap for avatars instead of taking the shared one from
     * Core.
     */
    private KJBitmap kjBitmap = new KJBitmap();

    public MSMemberSelectAdapter(int layoutResId, List<GroupMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMember item) {
        kjBitmap.display(holder.getView(R.id.memberIconIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.memberNameTv, item.getName());
        // The check icon is set on every bind from isSeleted, so toggling a member means changing
        // the bean and then having the adapter rebind that row.
        if (item.isSeleted()) {
            holder.setImageResource(R.id.memberStatusIv, R.mipmap.icon_checkbox_true);
        } else {
            holder.setImageResource(R.id.memberStatusIv, R.mipmap.icon_check_false);
        }
        // Only "1" marks a doctor; null or any other value shows the user label.
        if ("1".equals(item.getIs_doctor())) {
            holder.setText(R.id.userTypeTv, "医生");
            holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_2);
        } else {
            holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_3);
            holder.setText(R.id.userTypeTv, "用户");
        }
    }

}
