/*
 * Lists the logged-in doctor's wallet records page by page on top of BaseListActivity.
 * getUrlAction and createCallback return null, and rows are loaded by the overridden queryDatas
 * instead. queryDatas calls sp_query_doctor_wallet with the doctor id and a row range, then
 * replaces or extends the shared mDatas list. It also tells the adapter whether another page may
 * follow. ConsultationRecordAdapter renders each row.
 */
package com.syrirel.serverlib.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.ConsultationRecordAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.WalletRecord;
import com.syrirel.serverlib.bean.WalletRecordRes;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询列表
 */
public class ConsultationRecordListActivity extends BaseListActivity<WalletRecord> {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_consultation_record_list);
    }

    @Override
    protected NetArrayListAdapter<WalletRecord> createCallback() {
        return null;
    }

    @Override
    protected BaseQuickAdapter<WalletRecord> creatAdapter(List<WalletRecord> mDatas) {
        return new ConsultationRecordAdapter(R.layout.item_ms_consultation_record, mDatas);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("咨询流水");
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected String getUrlAction() {
        return null;
    }

    @Override
    protected void initParams(Map<String, Object> params) {

    }

    /**
     * isRefresh and the row range come from the base list logic; startNm and endNm are sent
     * unchanged as start_nm and end_nm.
     */
    @Override
    protected void queryDatas(final boolean isRefresh, final int startNm, final int endNm) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        params.put("start_nm", startNm);
        params.put("end_nm", endNm);
        netUtil.get("sp_query_doctor_wallet", params, new NetHttpCallBack<WalletRecordRes>() {

            @Override
            public void onSuccess(WalletRecordRes data) {


                // On refresh the old rows are dropped only when the response arrives, so the list
                // stays visible during the request; on load-more they are kept and new rows are
                // appended.
                if (isRefresh)
                    mDatas.clear();

                // A null response, a null list and an empty list all end paging: a toast is shown
                // and false tells the adapter that no further page follows.
                if (data == null || data.getLists() == null || data.getLists().isEmpty()) {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    mDatas.addAll(data.getLists());
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                }

            }


            // Stops the swipe-refresh indicator once the request has finished.
            @Override
            public void onFinish() {
                super.onFinish();
                resetSwipeRefesh();
            }
        });

    }


}
