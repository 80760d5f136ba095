/*
 * Shows a paged list of diagnosis codes and returns the tapped one to the caller. Paging state is
 * kept here: index is the 1-based page number, and isRefresh decides whether the next response
 * replaces or extends mDatas. onRefresh and onLoadMoreRequested set both fields, then call
 * getDialogCodeList, which asks for ten rows per page. The chosen DialgCodeBean goes back in the
 * result Intent under the key data.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DiagCodeChooseListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DialgCodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 选择诊断列表
 */
public class DiagCodeChooseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @BindView(id = R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(id = R.id.prescriptionRv)
    private RecyclerView prescriptionRv;

    /**
     * Set just before each request by onRefresh or onLoadMoreRequested, and read by
     * getDialogCodeList.
     */
    private boolean isRefresh;
    private DiagCodeChooseListAdapter mAdapter;
    /**
     * 1-based page number; page n covers rows (n-1)*10+1 to n*10.
     */
    private int index = 1;

    private List<DialgCodeBean> mDatas = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_diag_code_choose_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("诊断列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);

        prescriptionRv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new DiagCodeChooseListAdapter(R.layout.item_ms_dialg_code, mDatas);
        // The page size of 10 matches the row range built in getDialogCodeList.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.openLoadAnimation(4);

        // Inflated against the RecyclerView for layout params but not attached, so the adapter can
        // show it while mDatas is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.list_empty, prescriptionRv, false);
        mAdapter.setEmptyView(view);

        prescriptionRv.setAdapter(mAdapter);

        // Loads the first page as soon as the list is set up.
        onRefresh();
    }


    private void getDialogCodeList() {

        Map<String, Object> params = new HashMap<>();
        params.put("search_val", "ALL");
        // Example: index 3 requests start_nm 21 and end_nm 30.
        params.put("start_nm", (index - 1) * 10 + 1);
        params.put("end_nm", index * 10);

        // Copied into a final local so the callback uses the mode of its own request, even if
        // isRefresh changes before the reply arrives.
        final boolean replaceRows = isRefresh;
        netUtil.get("sp_get_diag_code_list", params, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray data) {

                if (replaceRows)
                    mDatas.clear();

                // A null or empty array ends paging: a toast is shown and load-more is turned off
                // by passing false.
                if (data == null || data.isEmpty()) {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    // Each JSON element is converted to a DialgCodeBean and appended in response
                    // order.
                    for (int i = 0, len = data.size(); i < len; i++) {
                        mDatas.add(data.getObject(i, DialgCodeBean.class));
                    }
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                }
            }


            // Hides the pull-to-refresh spinner only if it is currently showing.
            @Override
            public void onFinish() {
                super.onFinish();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }


    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, so the request asks for the next ten
        // rows; for example, index 1 becomes 2 and rows 11 to 20 are fetched.
        index++;
        isRefresh = false;
        getDialogCodeList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting to page 1 makes the request ask for rows 1 to 10, and those rows replace the
        // list.
        index = 1;

        getDialogCodeList();
    }

    @Override
    public void onItemClick(View view, int position) {

        // 返回所选诊断
        Intent intent = new Intent();
        // putExtra takes the bean as a Serializable or Parcelable; position indexes mDatas, the
        // same list the adapter shows.
        intent.putExtra("data", mDatas.get(position));

        setResult(RESULT_OK, intent);

        finish();

    }
}
