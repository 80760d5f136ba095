/*
 * Binds health text messages to rows showing creation time and content. The time view ID comes
 * from the library's R and the content view ID from io.rong.callkit.R, so the row layout must
 * define both.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.HealthTextMsgInfo;

import java.util.List;

public class HealthRecordTxtListAdapter extends BaseQuickAdapter<HealthTextMsgInfo> {
    public HealthRecordTxtListAdapter(int layoutResId, List<HealthTextMsgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthTextMsgInfo item) {
        helper.setText(R.id.time_tv,item.getCreate_date());
        helper.setText(io.rong.callkit.R.id.contentTv,item.getContent());
    }
}
