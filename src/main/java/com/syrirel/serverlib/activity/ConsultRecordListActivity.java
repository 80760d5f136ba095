/*
 * Shows the logged-in user's chat history in the list managed by BaseListActivity, which supplies
 * mDatas, mAdapter and netUtil and calls queryDatas with a refresh flag and paging numbers.
 * queryDatas sends a GET with the login id and the two numbers, then replaces or extends mDatas
 * and tells the adapter whether more pages may follow.
 */
package com.syrirel.serverlib.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.ConsultRecordAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.ConsultRecord;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultRecordListActivity extends BaseListActivity<ConsultRecord> {


    private RadioGroup tabGroup;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_consult_record_list);
    }

    @Override
    protected BaseQuickAdapter<ConsultRecord> creatAdapter(List<ConsultRecord> mDatas) {
        return new ConsultRecordAdapter(R.layout.item_ms_consult_record,mDatas);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tabGroup= (RadioGroup) findViewById(R.id.tabGroup);
        initGreenToolbarTheme("历史咨询");
    }

    @Override
    protected void queryDatas(final boolean isRefresh, int page, int pageSize) {

        Map<String,Object> params=new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        // page and pageSize are passed through exactly as given, as start_nm and end_nm; no row
        // window is computed here.
        params.put("start_nm", page);
        params.put("end_nm", pageSize);
        netUtil.get("sp_query_doctor_chat_history",params,new NetHttpArrayCallBack<ConsultRecord>(){

            @Override
            public void onSuccess(ArrayList<ConsultRecord> data) {
                // isRefresh is a final parameter, so the callback sees the mode of the request it
                // belongs to and clears the list only for a refresh.
                if(isRefresh){
                    mDatas.clear();
                }
                if(data!=null && !data.isEmpty()){
                    mDatas.addAll(data);
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                }else{
                    // A null or empty response shows the toast and passes false, which tells the
                    // adapter no further page follows.
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The swipe state is reset in onFinish, after success or failure alike.
                resetSwipeRefesh();
            }
        });

    }

    @Override
    protected void initParams(Map<String, Object> params) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected String getUrlAction() {
        return null;
    }

    @Override
    protected NetArrayListAdapter<ConsultRecord> createCallback() {
        return null;
    }
}
