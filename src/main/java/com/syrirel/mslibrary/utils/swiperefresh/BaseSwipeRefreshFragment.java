/*
 * Fragment version of the list base: onCreateView inflates the layout, runs initData, then builds
 * a SwipeRefreshListUtil on the new view with this fragment as its callback.
 */
package com.syrirel.mslibrary.utils.swiperefresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.BaseFragment;

/**
 * 下拉刷新、上拉加载列表 Fragment；布局中须有 recyclerView 与 swipeRefreshLayout
 */
public abstract class BaseSwipeRefreshFragment<T> extends BaseFragment implements ISwipeRefresh<T> {

    protected SwipeRefreshListUtil<T> swipeRefreshListUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(getRootViewId(), container, false);
        // initData runs before the util is built, so any fields a subclass sets there are ready
        // when the util is constructed.
        initData();
        initWidget(parentView);
        return parentView;
    }

    protected int getRootViewId() {
        return R.layout.activity_base_swipe_refresh_list;
    }

    protected void initData() {
    }

    /**
     * 建立列表并加载第一页
     */
    protected void initWidget(View parentView) {
        // A new util is made each time the view is created, replacing the previous one.
        swipeRefreshListUtil = new SwipeRefreshListUtil<>(parentView, this);
    }

    /**
     * 从第一页重新加载
     */
    public void onRefresh() {
        // Needs the view to exist, because the field stays null until onCreateView has run.
        swipeRefreshListUtil.onRefresh();
    }

    public T getItem(int position) {
        return swipeRefreshListUtil.getData(position);
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
