/*
 * Defines the contract between a list screen and SwipeRefreshListUtil; besides paging, it also
 * carries the adapter's item and child click callbacks and IDialogOpt.
 */
package com.syrirel.mslibrary.utils.swiperefresh;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.interfaces.IDialogOpt;

import java.util.List;

import rx.Subscriber;

/**
 * SwipeRefreshListUtil 的使用方：提供适配器、分页大小、布局管理器和分页查询
 */
public interface ISwipeRefresh<T> extends BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener, IDialogOpt {

    /**
     * Receives the list that holds the rows; build the adapter on this same list.
     */
    BaseQuickAdapter<T> createAdapter(RecyclerView recyclerView, List<T> datas);

    int getPageSize();

    /** null 表示使用纵向 LinearLayoutManager */
    RecyclerView.LayoutManager getLayoutManager();

    /**
     * 查询第 startRow 到 endRow 行（从 1 开始，含两端），结果交给 subscriber
     */
    void queryDatas(int startRow, int endRow, Subscriber<? super List<T>> subscriber);
}
