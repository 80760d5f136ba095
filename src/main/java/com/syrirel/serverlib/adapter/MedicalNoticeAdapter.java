/*
 * Lists notice names, with a remove icon that is shown and wired only while the adapter is
 * editable.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.MedicalNotice;

import java.util.List;

public class MedicalNoticeAdapter extends BaseQuickAdapter<MedicalNotice> {

    /**
     * Read on every bind, so a change through setEditable reaches a row only when that row is next
     * rebound, for example after notifyDataSetChanged.
     */
    private boolean editable;

    public MedicalNoticeAdapter(int layoutResId, List<MedicalNotice> data, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder holder, MedicalNotice item) {
        holder.setText(R.id.nameTv, item.getName());
        if (editable) {
            holder.setVisible(R.id.removeIv, true);
            // The remove click is handed to OnItemChildClickListener, a class this adapter gets
            // from the BaseQuickAdapter base, rather than to a handler in this class.
            holder.setOnClickListener(R.id.removeIv,new OnItemChildClickListener());
        } else {
            holder.setVisible(R.id.removeIv, false);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

}
