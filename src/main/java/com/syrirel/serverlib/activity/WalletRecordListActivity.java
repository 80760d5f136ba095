/*
 * Lists the logged-in doctor's income records on top of BaseListActivity, which supplies mDatas,
 * mAdapter and paging. queryDatas fetches "sp_query_doctor_wallet" with the index and pageSize
 * given by the base class. It clears the list on refresh, appends each page, and then recomputes
 * the month-label flags across the whole list. Tapping a record opens MSWalletDetailActivity with
 * that record's t_id.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.WalletRecordAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.WalletRecord;
import com.syrirel.serverlib.bean.WalletRecordRes;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRecordListActivity extends BaseListActivity<WalletRecord> {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_wallet_record_list);
    }

    @Override
    protected BaseQuickAdapter<WalletRecord> creatAdapter(List<WalletRecord> datas) {
        return new WalletRecordAdapter(R.layout.item_ms_wallet_record, datas);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("收入明细");
    }

    @Override
    public void onItemClick(View view, int i) {
        // Passes only the tapped record's t_id; the detail screen receives nothing else.
        startActivity(new Intent(this, MSWalletDetailActivity.class).putExtra("t_id", mDatas.get(i).getT_id()));
    }

    @Override
    protected void initParams(Map<String, Object> params) {

    }

    @Override
    protected void queryDatas(final boolean isRefresh, int index, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        // Both values are sent exactly as the base class passes them, with no conversion into a
        // row window here.
        params.put("start_nm", index);
        params.put("end_nm", pageSize);
        netUtil.get("sp_query_doctor_wallet", params, new NetHttpCallBack<WalletRecordRes>() {

            @Override
            public void onSuccess(WalletRecordRes walletRecordRes) {
                // Clearing inside the callback keeps the old rows on screen until the refreshed
                // data arrives.
                if (isRefresh) {
                    mDatas.clear();
                }
                // A null response, a null list or an empty list all end load-more and show the
                // no-more-data toast.
                if (walletRecordRes == null || walletRecordRes.getLists() == null || walletRecordRes.getLists().isEmpty()) {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    mDatas.addAll(walletRecordRes.getLists());
                    // The flags are recomputed over the full list, because whether a new page's
                    // first record shows a label depends on the previous page's last record.
                    resetDatas();
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Lets the base class end the refresh state once the request finishes.
                resetSwipeRefesh();
            }
        });
    }

    /**
     * Marks a record to show its month label only when it starts a run of records with the same
     * getYearAndMonth. For example, months M1, M1, M2 give true, false, true. This assumes records
     * arrive grouped by month.
     */
    private void resetDatas() {
        for (int i = 0; i<mDatas.size(); i++){
            WalletRecord walletRecord = mDatas.get(i);
            if(i == 0){
                walletRecord.setShowLeable(true);
            }else {
                // TextUtils.equals treats two null values as equal, so consecutive records without
                // a month share a single label.
                if(TextUtils.equals(mDatas.get(i-1).getYearAndMonth(),walletRecord.getYearAndMonth())){
                    walletRecord.setShowLeable(false);
                }else {
                    walletRecord.setShowLeable(true);
                }
            }
        }
    }

    @Override
    protected String getUrlAction() {
        return null;
    }

    @Override
    protected NetArrayListAdapter<WalletRecord> createCallback() {
        return null;
    }
}
