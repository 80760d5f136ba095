/*
 * Shows up to five consultation messages, each as a row that displays either the doctorLayout
 * bubble or the huanzheLayout bubble. bindData compares each message's fromid with the doctorId
 * given to the constructor or to setDoctorId, so that id must be set before rows are bound for any
 * message to land on the doctorLayout side.
 */
package com.syrirel.serverlib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ZiXunRecordInfo;

public class RecordAdapter extends NewBaseRecyclerAdapter<ZiXunRecordInfo> {


    String doctorId;

    public RecordAdapter(Context pContext) {
        super(pContext);
    }



    public RecordAdapter(Context pContext, String doctorId) {
        super(pContext);
        this.doctorId = doctorId;
    }


    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }




    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Caps the row count at five: with 8 items the list reports 5, with 3 it reports 3, and
        // items past the fifth are never bound.
        return count>5?5:count;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, ZiXunRecordInfo item) {

        String fromid = item.getFromid();
        String text_info = item.getText_info();


        // TextUtils.equals treats two nulls as equal, so with doctorId unset a message whose
        // fromid is null still goes to doctorLayout; every other mismatch goes to huanzheLayout.
        if (TextUtils.equals(doctorId,fromid)){

            // Both layouts are set on each bind because a recycled row keeps the visibility of the
            // message it showed last.
            holder.getView(R.id.doctorLayout).setVisibility(View.VISIBLE);
            holder.getView(R.id.huanzheLayout).setVisibility(View.GONE);

            holder.setText(R.id.doctorTv,text_info);


        }else{
            holder.getView(R.id.doctorLayout).setVisibility(View.GONE);
            holder.getView(R.id.huanzheLayout).setVisibility(View.VISIBLE);

            holder.setText(R.id.huanzheTv,text_info);


        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_record;
    }

}
