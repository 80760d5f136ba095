/*
 * Drives a paged list inside a given root view. It finds the RecyclerView and SwipeRefreshLayout
 * there, asks the ISwipeRefresh callback for an adapter built on a list this class owns, and fills
 * that list from queryDatas. Pull-to-refresh resets to page zero, and a load-more request advances
 * one page; both go through loadDatas, which runs the query on an IO thread and applies the result
 * on the main thread. Whether the SwipeRefreshLayout is refreshing is the state that tells the
 * result handlers a refresh from a load-more.
 */
package com.syrirel.mslibrary.utils.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SwipeRefreshListUtil<T> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Shared with the adapter through createAdapter, so adding to or clearing this list changes
     * what the adapter shows once it is notified.
     */
    protected List<T> mDatas;
    protected BaseQuickAdapter<T> mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mCtx;
    private View mRootView;
    private ISwipeRefresh<T> iSwipeRefresh;
    /**
     * Zero-based number of the page being loaded; loadDatas turns it into a 1-based inclusive item
     * range.
     */
    private int index;
    private boolean isLoaddataInit = true;


    public SwipeRefreshListUtil(View rootView, ISwipeRefresh<T> swipeRefresh){
        this(rootView,swipeRefresh, true);
    }

    /**
     * The init calls must keep this order: createAdapter receives the RecyclerView found in
     * initRecyclerView, bindAdapter needs the adapter, and onRefresh calls setRefreshing on the
     * layout that initSwipeRefreshLayout looks up. Passing false skips the first automatic load.
     */
    public SwipeRefreshListUtil(View rootView, ISwipeRefresh<T> swipeRefresh, boolean isLoadConfig){
        this.mDatas = new ArrayList<>();
        this.mRootView = rootView;
        this.mCtx = rootView.getContext();
        this.iSwipeRefresh = swipeRefresh;
        initRecyclerView();
        initAdapter();
        bindAdapter();
        initSwipeRefreshLayout();
        if(isLoadConfig) {
            onRefresh();
        }
    }

    private void bindAdapter() {
        // An empty view supplied by createAdapter is kept; otherwise list_empty is inflated with
        // attachToRoot false, so it gets layout params from the RecyclerView without being added
        // to it.
        if(mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(mCtx).inflate(R.layout.list_empty, mRecyclerView, false);
            mAdapter.setEmptyView(emptyView);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void initAdapter() {
        mAdapter = iSwipeRefresh.createAdapter(mRecyclerView, mDatas);

        mAdapter.setOnRecyclerViewItemClickListener(iSwipeRefresh);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(iSwipeRefresh.getPageSize(), true);
        mAdapter.setOnRecyclerViewItemChildClickListener(iSwipeRefresh);
        mAdapter.openLoadAnimation(4);
    }

    protected void initRecyclerView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mCtx.getResources().getColor(R.color.colorDivider), 1));
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        // Falls back to a LinearLayoutManager, which is vertical by default, when the callback
        // returns null.
        return iSwipeRefresh.getLayoutManager() == null ? new LinearLayoutManager(mCtx) : iSwipeRefresh.getLayoutManager();
    }

    protected void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(new int[]{0xFF0195FF,0xFF36CAB6,0xFFFF4081});
    }

    @Override
    public void onRefresh() {
        // Setting refreshing first makes the subscriber treat this load as a refresh: no progress
        // dialog, and the old items are cleared when the result arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        index = 0;
        loadDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page number; a failed load steps index back again.
        index++;
        loadDatas();
    }

    private void loadDatas() {
        Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                // Requests a 1-based inclusive range; with a page size of 10, index 0 asks for
                // items 1 to 10 and index 2 for 21 to 30. queryDatas must itself call onNext and
                // onCompleted, or onError, on the given subscriber.
                iSwipeRefresh.queryDatas(index*iSwipeRefresh.getPageSize()+1, (index+1)*iSwipeRefresh.getPageSize(), subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if(!mSwipeRefreshLayout.isRefreshing()) {
                            iSwipeRefresh.showProgressDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        iSwipeRefresh.closeProgressDialog();
                        if(mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iSwipeRefresh.closeProgressDialog();
                        if(mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else if(index > 0) {
                            index--;
                        }
                        // Passes true so load-more stays open and the same page can be requested
                        // again.
                        mAdapter.notifyDataChangedAfterLoadMore(true);
                    }

                    @Override
                    public void onNext(List<T> list) {
                        if(mSwipeRefreshLayout.isRefreshing()) {
                            // Clearing only when the new page arrives keeps the old items visible
                            // during a refresh; an empty refresh result still leaves the list
                            // empty.
                            mDatas.clear();
                        }
                        if(list == null || list.isEmpty()) {
                            // An empty or null page passes false, marking the end of paging for
                            // the adapter; a non-empty page passes true so the next load-more asks
                            // for index + 1.
                            mAdapter.notifyDataChangedAfterLoadMore(false);
                        } else {
                            mDatas.addAll(list);
                            mAdapter.notifyDataChangedAfterLoadMore(true);
                        }
                    }
                });
    }

    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mAdapter.openLoadMore(-1, enable);
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        // Returns the live list backing the adapter, not a copy.
        return mDatas;
    }

    public BaseQuickAdapter<T> getAdapter() {
        return mAdapter;
    }

    public boolean isLoaddataInit() {
        return isLoaddataInit;
    }

    public void setLoaddataInit(boolean loaddataInit) {
        isLoaddataInit = loaddataInit;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

}
