/*
 * Binds rows for managing members: avatar, name, doctor or user label, and a delete icon shown
 * only in edit mode. A click on the icon goes to an OnItemViewClickListener with the icon view and
 * the member. editable starts false, and setEditable does not notify, so callers must refresh the
 * list themselves.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.GroupMember;

import java.util.List;

import org.kymjs.kjframe.Core;

public class MembersManageAdapter extends BaseQuickAdapter<GroupMember> {

    /**
     * Checked at click time rather than at bind time, so it can be set or changed after rows are
     * already bound.
     */
    private OnItemViewClickListener<GroupMember> listener;
    private boolean editable;

    public MembersManageAdapter(int layoutResId, List<GroupMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GroupMember item) {
        Core.getKJBitmap().display(holder.getView(R.id.touxiangIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.nameTv, item.getName());
        if ("1".equals(item.getIs_doctor())) {
            holder.setText(R.id.userTypeTv, "医生");
            holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_2);
        } else {
            holder.setBackgroundRes(R.id.userTypeTv, R.drawable.shap_usertype_label_3);
            holder.setText(R.id.userTypeTv, "用户");
        }
        // A new listener is set on each bind and replaces the old one on a recycled holder, so the
        // captured item always matches the row being shown.
        holder.setOnClickListener(R.id.deleteIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemViewClick(holder.getView(R.id.deleteIv), item);
                }
            }
        });
        // Visibility is decided at bind time; after setEditable the rows change only when rebound.
        if (editable) {
            holder.setVisible(R.id.deleteIv,true);
        }else{
            holder.setVisible(R.id.deleteIv,false);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<GroupMember> listener) {
        this.listener = listener;
    }

}
