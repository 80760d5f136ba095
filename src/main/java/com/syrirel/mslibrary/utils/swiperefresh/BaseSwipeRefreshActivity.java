/*
 * Activity base that hands its root view, and itself as the ISwipeRefresh callback, to a
 * SwipeRefreshListUtil that owns the list, the adapter and the paging; the methods here only
 * forward to that util.
 */
package com.syrirel.mslibrary.utils.swiperefresh;

import android.support.v7.widget.RecyclerView;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.BaseToolbarActivity;

import java.util.List;

/**
 * 带 toolbar 的下拉刷新、上拉加载列表界面；布局中须有 recyclerView 与 swipeRefreshLayout
 */
public abstract class BaseSwipeRefreshActivity<T> extends BaseToolbarActivity implements ISwipeRefresh<T> {

    protected SwipeRefreshListUtil<T> swipeRefreshListUtil;

    @Override
    public void setRootView() {
        // setContentView goes through getRootViewId, so a subclass changes the layout by
        // overriding that method alone.
        setContentView(getRootViewId());
    }

    protected int getRootViewId() {
        return R.layout.activity_base_swipe_refresh_list;
    }

    protected SwipeRefreshListUtil<T> getSwipeRefreshListUtil() {
        // A factory called once from initWidget; override it to supply a customised util.
        return new SwipeRefreshListUtil<>(mRootView, this);
    }

    /**
     * 建立列表并加载第一页
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // Until this line runs the field is null, so getData, getDatas, refreList and the
        // setEnable methods throw NullPointerException if called earlier; only refresh checks for
        // null.
        swipeRefreshListUtil = getSwipeRefreshListUtil();
    }

    /**
     * 从第一页重新加载；列表建立之前不做什么，建立时自会加载第一页
     */
    public void refresh() {
        if (swipeRefreshListUtil != null) {
            swipeRefreshListUtil.onRefresh();
        }
    }

    public T getData(int position) {
        return swipeRefreshListUtil.getData(position);
    }

    public List<T> getDatas() {
        return swipeRefreshListUtil.getDatas();
    }

    /**
     * 数据改变后刷新列表显示
     */
    protected void refreList() {
        swipeRefreshListUtil.getAdapter().notifyDataSetChanged();
    }

    protected void setEnableSwipeRefresh(boolean enable) {
        swipeRefreshListUtil.setRefreshEnable(enable);
    }

    protected void setEnableLoadMore(boolean enable) {
        swipeRefreshListUtil.setLoadMoreEnable(enable);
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
