/*
 * Lists the comments left for the logged-in user in pages of ten, sending the id from
 * AppUtils.getLoginId() as doctor_id. Pull-to-refresh and load-more both set isRefresh and index,
 * then call queryEvaluteList. Its callback clears or extends mDatas, the list the adapter renders.
 * Tapping a row records its position and opens EvalueDetailActivity for that row's t_id with
 * REQUEST_REPLAY. An "EvalueListUpdate" broadcast reloads the first page while the activity is
 * alive.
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
import com.syrirel.serverlib.adapter.EvaluteListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.CommentInfo;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class CommentListOfMyActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int REQUEST_REPLAY = 100;


    public static final String EVALUE_LIST_UPDATE = "EvalueListUpdate";
    @BindView(id = com.syrirel.serverlib.R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(id = R.id.listRv)
    private RecyclerView listRv;

    private EvaluteListAdapter mAdapter;
    /**
     * Shared with the adapter created in initData; the network callback mutates this exact list,
     * and onItemClick reads rows from it by position.
     */
    private List<CommentInfo> mDatas = new ArrayList<>();
    private boolean isRefresh;
    /**
     * 1-based page number, reset to 1 by onRefresh and incremented by onLoadMoreRequested just
     * before each query.
     */
    private int index = 1;

    /**
     * Row last tapped in onItemClick; -1 until the first tap.
     */
    private int position = -1;

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_evaluelist);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter must exist before initWidget, which attaches the empty view and sets it on
        // listRv.
        mAdapter = new EvaluteListAdapter(com.syrirel.serverlib.R.layout.item_ms_evaluate, mDatas);
        // A page size of 10 here matches the 10-row window built in queryEvaluteList.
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
        // A broadcast with this action reloads from page one and drops any rows already loaded.
        BroadcastManager.getInstance(this).addAction(EVALUE_LIST_UPDATE, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        });

        // Triggers the first load in refresh mode, with index set to 1.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        // The swipe spinner is dismissed immediately rather than when the response comes back.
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
     * Requests rows (index-1)*10+1 through index*10; for example, index 2 asks for rows 11 to 20.
     */
    private void queryEvaluteList() {
        Map<String, Object> params = new HashMap<>();
        // Captured before the request so a response only clears the list if its own request was a
        // refresh, even if isRefresh changes while it is in flight.
        final boolean replaceRows = isRefresh;
        params.put("doctor_id", AppUtils.getLoginId());
        params.put("start_nm", (index - 1) * 10 + 1);
        params.put("end_nm", index * 10);
        netUtil.post("sp_get_pj_user_list", params, new NetHttpArrayCallBack<CommentInfo>() {
            @Override
            public void onSuccess(ArrayList<CommentInfo> data) {
                if (replaceRows) {
                    mDatas.clear();
                }
                // For a null or empty result, passing false tells the adapter that no next page
                // follows, and the toast is shown.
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
        this.position = position;
        // Relies on mDatas still matching the adapter's rows at this position, since both refer to
        // the same list.
        Intent intent =new Intent(this, EvalueDetailActivity.class);
        intent.putExtra("t_id",mDatas.get(position).getT_id());
        startActivityForResult(intent,REQUEST_REPLAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initWidget before the activity is torn down.
        BroadcastManager.getInstance(this).destroy(EVALUE_LIST_UPDATE);
        super.onDestroy();
    }
}
