/*
 * Lists the logged-in doctor's referral records and lets each one be turned back. BaseListActivity
 * drives the loading: initParams adds doctor_id, getUrlAction names the query, and the callback
 * from createCallback receives each result. The adapter reports a tap on a row's turn-back button
 * to onTurnBack, which sends the update for that record and changes the row locally on success.
 */
package com.syrirel.serverlib.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MSReferralListAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.Referral;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转诊记录列表
 **/
public class MSReferralListActivity extends BaseListActivity<Referral> implements MSReferralListAdapter.OnTurnBackListener {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_referral_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("转诊记录");
    }

    @Override
    protected BaseQuickAdapter<Referral> creatAdapter(List<Referral> referrals) {
        // The activity registers itself as the adapter's turn-back listener, so taps on a row's
        // button arrive in onTurnBack.
        MSReferralListAdapter adapter = new MSReferralListAdapter(R.layout.item_ms_referral, referrals);
        adapter.setOnTurnBackListener(this);
        return adapter;
    }

    @Override
    protected NetArrayListAdapter<Referral> createCallback() {
        return new NetArrayListAdapter<Referral>() {
            @Override
            public void doSuccess(ArrayList<Referral> res) {
                // Each response is appended to mDatas rather than replacing it, so loaded pages
                // accumulate before the adapter is notified.
                mDatas.addAll(res);
                mAdapter.notifyDataChangedAfterLoadMore(true);
            }
        };
    }

    @Override
    protected void initParams(Map<String, Object> params) {
        params.put("doctor_id", AppUtils.getLoginId());
    }

    @Override
    protected String getUrlAction() {
        return "sp_tab_doctor_query_zz";
    }

    /**
     * Row taps do nothing; only the turn-back button starts an action.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    //转诊回撤
    @Override
    public void onTurnBack(final View view, final Referral referral) {
        Map<String, Object> params = new HashMap<>();
        // The server is given the record's t_id alone to identify which referral to turn back.
        params.put("t_id", referral.getT_id());
        netUtil.get("sp_tab_doctor_update_zz", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                ToastUtil.showToast("转回成功");
                // The record is marked turned back, so the adapter hides its button whenever the
                // row is bound again; view is the button passed in by the adapter.
                referral.setIs_zh("1");
                view.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
