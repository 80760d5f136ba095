/*
 * Paged list screen. Swipe-to-refresh reloads page 1 and load-more fetches the next page of ten.
 * Each request sends an inclusive 1-based start_nm and end_nm range plus subclass parameters to
 * the subclass URL, using a callback made by the subclass. The callback records at construction
 * whether it came from a refresh, and replaces the rows only in that case. initWidget ends by
 * calling onRefresh, so the first page loads there.
 */
package com.syrirel.serverlib.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListActivity<T> extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * The same list object is given to the adapter, so clearing it in the callback empties the
     * shown rows.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected BaseQuickAdapter<T> mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    protected boolean isRefresh;
    /**
     * The 1-based page number; it sets the request range as 10 per page.
     */
    private int index = 1;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_base_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
        mRecyclerView = (RecyclerView) findViewById(cn.rongcloud.im.R.id.recylerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        mAdapter = creatAdapter(mDatas);
        // The 10 here matches the page size used for the start_nm and end_nm ranges.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.openLoadAnimation(4);
        View empty = LayoutInflater.from(this).inflate(R.layout.list_empty, mRecyclerView, false);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    protected abstract BaseQuickAdapter<T> creatAdapter(List<T> mDatas);

    @Override
    public void onLoadMoreRequested() {
        // Going from page 1 to page 2 requests rows 11 through 20.
        index = index + 1;
        // isRefresh is set before queryDatas calls createCallback, so the new callback records
        // false and appends instead of replacing.
        isRefresh = false;
        queryDatas(isRefresh, (index - 1) * 10 + 1, index * 10);
    }

    protected void queryDatas(boolean isOnRefresh, int start, int end) {
        Map<String, Object> params = new HashMap<>();
        params.put("start_nm", start);
        params.put("end_nm", end);
        // Subclass parameters are added last, so they can override start_nm and end_nm.
        initParams(params);
        netUtil.get(getUrlAction(), params, createCallback());
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting to page 1 requests rows 1 through 10.
        index = 1;
        queryDatas(isRefresh, (index - 1) * 10 + 1, index * 10);
    }

    protected void resetSwipeRefesh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each call must return a new instance, because the instance reads isRefresh when it is
     * constructed.
     */
    protected abstract BaseListActivity<T>.NetArrayListAdapter<T> createCallback();


    protected abstract void initParams(Map<String, Object> params);

    protected abstract String getUrlAction();

    public abstract class NetArrayListAdapter<T> extends NetHttpArrayCallBack<T> {
        /**
         * The initializer reads the outer isRefresh when the callback is created, so later changes
         * to the flag do not affect a request already sent.
         */
        private final boolean replaceRows = isRefresh;

        protected NetArrayListAdapter() {
        }

        @Override
        public void onSuccess(ArrayList<T> obj) {
            // The clear happens before obj is checked, so a refresh that returns nothing leaves
            // the list empty.
            if (replaceRows) {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
            }
            if(null != obj) {
                // A null obj does nothing more. An empty page shows a "no more data" toast and
                // passes false to notifyDataChangedAfterLoadMore. Only non-empty pages reach
                // doSuccess.
                if (null != obj && !obj.isEmpty()) {
                    doSuccess(obj);
                } else {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The refresh spinner stops once the request finishes, whatever its result.
            resetSwipeRefesh();
        }
        public abstract void doSuccess(ArrayList<T> obj);
    }
}
