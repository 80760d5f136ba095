/*
 * Lists group members with avatar, name, a role label and a mute toggle button. The button's text
 * and background follow is_jy. Clicks on the button go to the registered OnItemViewClickListener
 * with the button view and the member, and are ignored while no listener is set.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.GroupMember;

import java.util.List;

import org.kymjs.kjframe.Core;

public class JinyanListAdapter extends BaseQuickAdapter<GroupMember> {

    private OnItemViewClickListener<GroupMember> listener;

    public JinyanListAdapter(int layoutResId, List<GroupMember> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final GroupMember item) {
        Core.getKJBitmap().display(holder.getView(R.id.touxiangIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.nameTv, item.getName());
        // "1" marks a muted member, so the button offers lifting the mute on the label_3
        // background; any other value offers muting on label_2.
        if ("1".equals(item.getIs_jy())) {
            holder.setText(R.id.jinyanTv, "解除禁言");
            holder.setBackgroundRes(R.id.jinyanTv, R.drawable.shap_status_label_3);
        } else {
            holder.setText(R.id.jinyanTv, "设置禁言");
            holder.setBackgroundRes(R.id.jinyanTv, R.drawable.shap_status_label_2);
        }

        // A new listener is created on each bind and captures this row's item, so a recycled row
        // reports the member it now shows.
        holder.setOnClickListener(R.id.jinyanTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so one set after binding still
                // receives clicks.
                if (listener != null) {
                    listener.onItemViewClick(holder.getView(R.id.jinyanTv), item);
                }
            }
        });

        // is_doctor "1" labels the member as a doctor; any other value, null included, labels them
        // as a user.
        if ("1".equals(item.getIs_doctor())) {
            holder.setText(R.id.userTypeTv, "医生");
            holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_2);
        } else {
            holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_3);
            holder.setText(R.id.userTypeTv, "用户");
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<GroupMember> listener) {
        this.listener = listener;
    }
}
