/*
 * Paged pull-to-refresh list screen. initData builds the adapter with load-more enabled, then
 * initWidget attaches it to the RecyclerView and starts a first refresh. Each request goes to
 * queryDatas as an inclusive 1-based item range. Subclasses answer through a
 * BaseHttpArrayCallBack, which clears the list on refresh, appends the results, advances the page
 * index only on load-more, and closes both the loading dialog and the spinner when it finishes.
 */
package com.syrirel.mslibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有进度条的，下拉刷新的列表界面
 * <p>
 * 1、initadapter, adapter要设置item事件监听和Adapter的加载事件
 * 2、initWidget, initRecyclerView，initSwipeRefreshLayout
 */
public abstract class BaseSwipeRefreshListActivity<D, T extends BaseQuickAdapter<D>>
        extends BaseToolbarActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    protected T mAdapter;
    protected List<D> mDatas = new ArrayList<>();
    private boolean isRefresh;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_base_swipe_refresh_list);
    }

    @Override
    public void initData() {
        super.initData();
        initAdapter();
    }

    protected void initAdapter() {
        // Unchecked cast: getAdapter must return an instance of T, or a later use of mAdapter
        // throws ClassCastException.
        mAdapter = (T) getAdapter(mDatas);
        //item点击事件
        mAdapter.setOnRecyclerViewItemClickListener(this);
        //加载更多
        mAdapter.setOnLoadMoreListener(this);
        // Passes getPageSize() as the page size, so an override must return the same size that
        // queryDatas fetches.
        mAdapter.openLoadMore(getPageSize(), true);
        //子控件点击事件
        mAdapter.setOnRecyclerViewItemChildClickListener(this);

    }

    protected abstract BaseQuickAdapter<D> getAdapter(List<D> mDatas);

    @Override
    public void initWidget() {
        super.initWidget();
        initRecyclerView();
        initSwipeRefreshLayout();
        // Fetches the first page as soon as the views exist.
        onRefresh();
    }

    protected void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // ARGB colors that the refresh spinner cycles through.
        mSwipeRefreshLayout.setColorSchemeColors(
                0xff0195ff,
                0xff36cab6,
                0xffff4081
        );
    }

    protected void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(
                        getResources().getColor(R.color.colorDivider),
                        1));//分割线

        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty, mRecyclerView, false);
        // mAdapter must already exist here, so initAdapter has to run first; initData does that
        // before initWidget.
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取子条目数据
     */
    public D getItem(int position) {
        // Reads from the adapter's own data list.
        return mAdapter.getData().get(position);
    }


    protected int getPageSize() {
        return 10;
    }

    /**
     * Zero-based number of the last page appended.
     */
    private int index;   //当前页码

    @Override
    public void onRefresh() {
        // The refreshing flag is how the callback tells a refresh apart from a load-more.
        mSwipeRefreshLayout.setRefreshing(true);
        index = 0;
        showProgressDialog();
        // With index 0 and page size 10 this asks for items 1 to 10.
        queryDatas(index * getPageSize() + 1, (index + 1) * getPageSize());
    }

    @Override
    public void onLoadMoreRequested() {
        // The index moves forward only when the page arrives, so a retry asks for the same page.
        showProgressDialog();
        // With index 1 and page size 10 this asks for items 21 to 30.
        queryDatas((index + 1) * getPageSize() + 1, (index + 2) * getPageSize());
    }

    //开始查询
    protected abstract void queryDatas(int startIndex, int endIndex);


    protected void setEnableRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }


    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }


    /**
     * Inner class so that its callbacks can reach this activity's list, adapter and index.
     */
    public abstract class BaseHttpArrayCallBack<T> extends NetHttpArrayCallBack<T> {

        @Override
        public void onSuccess(ArrayList<T> ts) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                // A refresh replaces the list, so old rows are dropped before the new page is
                // added.
                mDatas.clear();
            }

            if (ts == null || ts.isEmpty()) {
                ToastUtil.showToast("没有更多数据");
                // An empty or null page tells the adapter that there is nothing more to load.
                mAdapter.notifyDataChangedAfterLoadMore(false);
            } else {
                mDatas.addAll((List) ts);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    // Only load-more advances the page; a refresh has already reset it to 0.
                    index++;
                }
                mAdapter.notifyDataChangedAfterLoadMore(true);
            }

        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs for every response, so the dialog and the spinner are cleared whatever the
            // outcome.
            closeProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }


}
