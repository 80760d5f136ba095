/*
 * Binds shared case records into a draggable list: text fields for the case, doctor and hospital,
 * a formatted price, the creation date, a read count and a mark count. Dragging behaviour comes
 * from BaseItemDraggableAdapter.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ConsiliaInfo;

import java.util.List;

public class MedicalRecordShareListAdapter extends BaseItemDraggableAdapter<ConsiliaInfo> {
    public MedicalRecordShareListAdapter(int layoutResId, List<ConsiliaInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsiliaInfo item) {
        helper.setText(R.id.zs, item.getZs());
        helper.setText(R.id.doctor_name, item.getDoctor_name());
        helper.setText(R.id.ks_name, item.getKs_name());
        helper.setText(R.id.yy_name, item.getYy_name());
        // The price is turned into a string and passed to CommomUtil.moneyCurrencyFormat.
        helper.setText(R.id.price, CommomUtil.moneyCurrencyFormat("" + item.getPrice()));
        helper.setText(R.id.gen_date, item.getGen_date());
        // The read count gets the suffix "人阅读" (people read), while the mark count below is shown
        // as a bare number.
        helper.setText(R.id.read_cnt, "" + item.getRead_cnt() + "人阅读");
        helper.setText(R.id.mark_cnt, "" + item.getMark_cnt());
    }
}
