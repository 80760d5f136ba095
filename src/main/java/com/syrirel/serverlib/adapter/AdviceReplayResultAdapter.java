/*
 * Binds each AdviceReplayResult row to its date and feedback text, and makes the row's detail link
 * open AdviceReplayDetailActivity for that entry. The three constructors forward to the matching
 * constructors of the quick adapter base class.
 */
package com.syrirel.serverlib.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.AdviceReplayDetailActivity;
import com.syrirel.serverlib.bean.AdviceReplayResult;

import java.util.List;

public class AdviceReplayResultAdapter extends BaseQuickAdapter<AdviceReplayResult> {

    public AdviceReplayResultAdapter(int layoutResId, List<AdviceReplayResult> data) {
        super(layoutResId, data);
    }

    public AdviceReplayResultAdapter(List<AdviceReplayResult> data) {
        super(data);
    }

    public AdviceReplayResultAdapter(View contentView, List<AdviceReplayResult> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdviceReplayResult data) {
        helper.setText(R.id.sys_date, data.getSys_date());
        helper.setText(R.id.feed, data.getFeed());
        helper.setOnClickListener(R.id.lookDetailTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdviceReplayDetailActivity.class);
                // The detail screen gets the entry's T_id under the extra key "tid". Because data
                // is final, the handler keeps the item bound in this call, not whatever the row
                // shows later.
                intent.putExtra("tid", data.getT_id());
                mContext.startActivity(intent);
            }
        });

    }
}
