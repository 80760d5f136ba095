/*
 * Shows the doctor's consultation users ten at a time, loading more on scroll and opening a
 * private RongIM chat when a row is tapped. Paging state is held in index and isRefresh: onRefresh
 * resets to page 1, onLoadMoreRequested advances one page, and both call getUserList, which turns
 * the page into a row range. Swipe-to-refresh is disabled, so within this class onRefresh runs
 * only from initWidget.
 */
package com.syrirel.serverlib.activity;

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
import com.syrirel.serverlib.adapter.UserListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.PatientBean;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class UserListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private List<PatientBean> mDatas = new ArrayList<>();

    @BindView(id = R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(id = R.id.prescriptionRv)
    private RecyclerView prescriptionRv;
    private UserListAdapter mAdapter;

    /**
     * 1-based page number; page 1 covers rows 1 to 10.
     */
    private int index = 1;// 当前页面
    private boolean isRefresh;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_user_list);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("咨询记录");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(
                0xff0195ff,
                0xff36cab6,
                0xffff4081);
        mSwipeRefreshLayout.setEnabled(false);
        prescriptionRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserListAdapter(R.layout.item_ms_user, mDatas);
        // The threshold of 10 matches the ten rows requested per page in getUserList.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.openLoadAnimation(4);
        View emptyView= LayoutInflater.from(this).inflate(R.layout.list_empty, prescriptionRv, false);
        mAdapter.setEmptyView(emptyView);
        prescriptionRv.setAdapter(mAdapter);
        // Loads page 1 directly, since the refresh gesture itself is disabled above.
        onRefresh();
    }

    private void getUserList() {
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", AppUtils.getLoginId());
        // Inclusive 1-based row range: for index 3, start_nm is 21 and end_nm is 30.
        map.put("start_nm", (index - 1) * 10 + 1);
        map.put("end_nm", index * 10);
        // Captured when the request starts, so a later load-more that resets isRefresh does not
        // change how this response is applied.
        final boolean replaceRows = isRefresh;
        netUtil.get("sp_get_zx_user_list", map, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray arrays) {
                // Only a refresh replaces the rows; a load-more response is appended.
                if (replaceRows) {
                    mDatas.clear();
                }
                int size = 0;
                // size is assigned inside the condition; a null or empty response ends load-more,
                // and after a refresh it leaves the list cleared so the empty view is shown.
                if (arrays == null || (size = arrays.size()) == 0) {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    for (int i = 0; i < size; i++) {
                        mDatas.add(arrays.getObject(i, PatientBean.class));
                    }
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner once the request ends.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting it, so getUserList asks for the next ten rows.
        index++;
        isRefresh = false;
        getUserList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        getUserList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mDatas, the same list the adapter displays.
        RongIM.getInstance().startPrivateChat(UserListActivity.this, mDatas.get(position).getUser_id(), mDatas.get(position).getName());
    }
}
