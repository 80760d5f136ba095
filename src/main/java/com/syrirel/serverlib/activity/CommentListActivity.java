/*
 * Shows a paged list of comments for the doctor whose id arrives in the "doctorId" intent extra.
 * initData builds the adapter over the shared mDatas list, and initWidget wires the views and
 * starts the first load. Pull-to-refresh and load-more both set isRefresh and index, then call
 * queryEvaluteList, which posts a 10-row window computed from index. The response either replaces
 * or extends mDatas. An "EvalueListUpdate" broadcast forces a reload from page one until onDestroy
 * unregisters it.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.adapter.CommentAdatper;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.CommentInfo;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class CommentListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int REQUEST_REPLAY = 100;
    public static final String EVALUE_LIST_UPDATE = "EvalueListUpdate";
    @BindView(id = com.syrirel.serverlib.R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(id = R.id.listRv)
    private RecyclerView listRv;

    private CommentAdatper mAdapter;
    /**
     * This is the same list object handed to the adapter in initData, so the network callback
     * edits it in place and then notifies the adapter; assigning a new list here would detach it
     * from what is shown.
     */
    private List<CommentInfo> mDatas = new ArrayList<>();
    private String doctorId;
    private boolean isRefresh;
    /**
     * 1-based page number: onRefresh resets it to 1 and onLoadMoreRequested increments it before
     * querying, so it always names the page being requested.
     */
    private int index = 1;

    private int position = -1;

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_evaluelist);
    }

    @Override
    public void initData() {
        super.initData();
        doctorId=getIntent().getStringExtra("doctorId");
        // initWidget calls setEmptyView and setAdapter on mAdapter, so this must run before it.
        mAdapter = new CommentAdatper(mDatas);
        // The page size of 10 matches the 10-row windows that queryEvaluteList requests.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadAnimation(4);
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("评价列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xff0195ff, 0xff36cab6, 0xffff4081);
        View emptyView = LayoutInflater.from(this).inflate(com.syrirel.serverlib.R.layout.list_empty, listRv, false);
        mAdapter.setEmptyView(emptyView);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(com.syrirel.serverlib.R.color.rc_divider_color), 10));
        listRv.setAdapter(mAdapter);
        // Any sender of this action makes the list reload from the first page, discarding rows
        // already loaded.
        BroadcastManager.getInstance(this).addAction(EVALUE_LIST_UPDATE, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        });

        // The initial load goes through onRefresh so that index and isRefresh start in the refresh
        // state.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        // The spinner is hidden as soon as the request is sent, not when the response arrives.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        queryEvaluteList();
    }


    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        index++;
        queryEvaluteList();
    }

    /**
     * Maps index to an inclusive row window of 10: index 1 asks for rows 1 to 10, and index 3
     * gives start_nm (3-1)*10+1 = 21 and end_nm 30.
     */
    private void queryEvaluteList() {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("start_nm", (index - 1) * 10 + 1);
        params.put("end_nm", index * 10);
        // The flag is copied at request time so the callback acts on the mode of its own request,
        // even if a later refresh or load-more has changed isRefresh by the time the response
        // arrives.
        final boolean replaceRows = isRefresh;
        netUtil.post("sp_user_get_doctor_pj_list", params, new NetHttpArrayCallBack<CommentInfo>() {
            @Override
            public void onSuccess(ArrayList<CommentInfo> data) {
                if (replaceRows) {
                    mDatas.clear();
                }
                // A null or empty page shows the toast and passes false, which tells the adapter
                // there is no next page; on a refresh this also leaves the list empty.
                if (data != null && data.size() > 0) {
                    mDatas.addAll(data);
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                } else {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initWidget so no reload is attempted after the
        // activity is gone.
        BroadcastManager.getInstance(this).destroy(EVALUE_LIST_UPDATE);
        super.onDestroy();
    }
}
