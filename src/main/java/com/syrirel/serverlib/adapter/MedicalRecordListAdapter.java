/*
 * Binds medical record summaries into MSMenuItem rows: creation date, patient name, age, sex,
 * doctor and diagnosis. Three constructors pass straight through to the matching BaseQuickAdapter
 * constructors.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.MedicalRecord;
import com.syrirel.serverlib.widget.MSMenuItem;

import java.util.List;

public class MedicalRecordListAdapter extends BaseQuickAdapter<MedicalRecord> {

    public MedicalRecordListAdapter(int layoutResId, List<MedicalRecord> data) {
        super(layoutResId, data);
    }

    /**
     * Passes only the data, so BaseQuickAdapter decides which layout the rows use.
     */
    public MedicalRecordListAdapter(List<MedicalRecord> data) {
        super(data);
    }

    /**
     * Passes a header view to the base adapter along with the data.
     */
    public MedicalRecordListAdapter(View headerView, List<MedicalRecord> data) {
        super(headerView, data);
    }

    /**
     * Each id is cast to MSMenuItem, so the row layout must use that widget for all six ids or the
     * cast throws. Age is joined to "" to turn the number into text.
     */
    @Override
    protected void convert(BaseViewHolder holder, MedicalRecord item) {
        ((MSMenuItem) holder.getView(R.id.gen_date_item)).setRightText(item.getGen_date());
        ((MSMenuItem) holder.getView(R.id.user_name_item)).setRightText(item.getUser_name());
        ((MSMenuItem) holder.getView(R.id.user_age_item)).setRightText("" + item.getUser_age());
        ((MSMenuItem) holder.getView(R.id.user_sex_item)).setRightText(item.getUser_sex());
        ((MSMenuItem) holder.getView(R.id.doctor_name_item)).setRightText(item.getDoctor_name());
        ((MSMenuItem) holder.getView(R.id.diag_name_item)).setRightText(item.getDiag_name());
    }

}
