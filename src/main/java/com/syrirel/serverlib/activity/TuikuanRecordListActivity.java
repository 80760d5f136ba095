/*
 * Lists the logged-in doctor's refunded consultations. The subclass supplies the layout, the row
 * adapter, the action name, the doctor_id parameter and a callback that appends each reply's
 * records, and the base list activity makes the requests.
 */
package com.syrirel.serverlib.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.TuikuanRecoderListAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.TuikuanRecord;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 退款记录: the doctor's refunded consultations (sp_doctor_query_refund_chat), paged by
 * BaseListActivity.
 */
public class TuikuanRecordListActivity extends BaseListActivity<TuikuanRecord> {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuikuan_record_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("退款记录");
    }

    @Override
    protected BaseQuickAdapter<TuikuanRecord> creatAdapter(List<TuikuanRecord> datas) {
        return new TuikuanRecoderListAdapter(R.layout.item_tuikuan_record, datas);
    }

    @Override
    protected NetArrayListAdapter<TuikuanRecord> createCallback() {
        return new NetArrayListAdapter<TuikuanRecord>() {
            @Override
            public void doSuccess(ArrayList<TuikuanRecord> res) {
                // Each reply is appended to mDatas rather than replacing it, so records from
                // earlier loads stay in the list. The adapter is then refreshed through its
                // load-more notification with true.
                mDatas.addAll(res);
                mAdapter.notifyDataChangedAfterLoadMore(true);
            }
        };
    }

    @Override
    protected void initParams(Map<String, Object> params) {
        // doctor_id is the only parameter this class adds; all other keys come from the base
        // class.
        params.put("doctor_id", AppUtils.getLoginId());
    }

    @Override
    protected String getUrlAction() {
        return "sp_doctor_query_refund_chat";
    }

    /**
     * Tapping a refund record does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
    }
}
