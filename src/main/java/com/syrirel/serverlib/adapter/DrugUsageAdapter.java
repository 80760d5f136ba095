/*
 * Shows usage labels as chips, of which at most one position counts as selected and is drawn
 * orange with white text. setSelectPos moves the selection and refreshes the old and new rows.
 * getSelectData returns the label at the chosen position, or null while nothing is chosen.
 */
package com.syrirel.serverlib.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;

import java.util.List;

/**
 * 用药用量适配器
 */
public class DrugUsageAdapter extends BaseQuickAdapter<String> {

    /**
     * -1 means nothing is selected, which makes getSelectData return null.
     */
    private int selectPos = -1;

    public DrugUsageAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.labelNameTv, item);

        // The row's index is found with indexOf, which returns the first equal string; with labels
        // ["a","a"] both rows compute 0, so selecting 0 highlights both and selecting 1 highlights
        // neither.
        if (getData().indexOf(item) == selectPos) {
            helper.setBackgroundRes(R.id.labelNameTv, R.drawable.round_conor_rect_color_orange);
            helper.setTextColor(R.id.labelNameTv, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.labelNameTv, R.drawable.round_conor_rect_color_eb);
            helper.setTextColor(R.id.labelNameTv,mContext.getResources().getColor(R.color.colorBlack23));
        }
    }

    public void setSelectPos(int selectPos) {
        // The old position is refreshed first so it redraws as unselected, then the field changes
        // and the new position is refreshed so it redraws highlighted.
        notifyItemChanged(this.selectPos);
        this.selectPos = selectPos;
        notifyItemChanged(this.selectPos);
    }

    public String getSelectData() {
        if (selectPos < 0)
            return null;
        return getData().get(selectPos);
    }
}
