/*
 * Shows a consultation message list in which each row holds two alternative layouts. A message
 * whose sender id equals the doctor id given to the constructor appears in doctorLayout, and any
 * other message appears in huanzheLayout.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ZiXunRecordInfo;

import java.util.List;

public class ZixunRecordAdatper extends BaseQuickAdapter<ZiXunRecordInfo> {

    private String doctorId;

    public ZixunRecordAdatper(String doctorId, List<ZiXunRecordInfo> list) {
        super(R.layout.item_record, list);
        this.doctorId = doctorId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZiXunRecordInfo item) {
        String from_id = item.getFromid();
        String text = item.getText_info();
        // TextUtils.equals treats two nulls as equal, so a null doctorId matches messages whose
        // fromid is null.
        if (TextUtils.equals(this.doctorId, from_id)) {
            // Both layouts get a visibility on every bind, so a recycled row never shows both
            // sides.
            baseViewHolder.getView(R.id.doctorLayout).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.huanzheLayout).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.doctorTv, text);
        } else {
            baseViewHolder.getView(R.id.doctorLayout).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.huanzheLayout).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.huanzheTv, text);
        }
    }
}
