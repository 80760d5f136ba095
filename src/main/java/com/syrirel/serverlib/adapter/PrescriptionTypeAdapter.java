/*
 * Binds each prescription type label as the type followed by "处方" (prescription).
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.base.MSApp;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;

import java.util.List;

public class PrescriptionTypeAdapter extends BaseQuickAdapter<PrescriptionTypeBean> {

    /**
     * Four colors are resolved once in the constructor through MSApp.getApp(), so the application
     * instance must exist before this adapter is created.
     */
    private int[] colors = new int[4];

    public PrescriptionTypeAdapter(int layoutResId, List<PrescriptionTypeBean> data) {
        super(layoutResId, data);
        colors[0] = MSApp.getApp().getResources().getColor(R.color.color_f75000);
        colors[1] = MSApp.getApp().getResources().getColor(R.color.color_ffab88);
        colors[2] = MSApp.getApp().getResources().getColor(R.color.color_7d7dff);
        colors[3] = MSApp.getApp().getResources().getColor(R.color.color_4dffff);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrescriptionTypeBean item) {
        // A type of "A" shows "A处方".
        holder.setText(R.id.typeView, item.getType() + "处方");
    }

}
