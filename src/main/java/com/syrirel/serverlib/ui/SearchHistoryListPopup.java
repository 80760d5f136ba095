/*
 * Shows saved search history in a full-width popup list and lets the user pick an entry or clear
 * them all. The list mDatas is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. Showing the popup reloads every saved entry from the database on an IO
 * thread and replaces the list on the main thread. addSearchHistory saves and appends an entry,
 * and the clear button deletes all rows in the background before emptying the list. Picking an
 * entry closes the popup and reports the row's view and position.
 */
package com.syrirel.serverlib.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能 -- 搜索历史列表弹窗
 */

public class SearchHistoryListPopup extends PopupWindow implements BaseQuickAdapter.OnRecyclerViewItemClickListener, View.OnClickListener{
    /**
     * Backing list handed to the adapter by reference; change its contents in place, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<SearchHistory> mDatas = new ArrayList<>();
    private ListAdapter mAdapter;
    private TextView clearHistoryTv;

    public interface OnItemClickListener{
        void onItenClick(View v,int pos);
    }

    private OnItemClickListener onItemClickListener;
    private RecyclerView mRecylerview;

    public SearchHistoryListPopup(Context context){
        View mcontentView = LayoutInflater.from(context).inflate(R.layout.popup_search_history_list,null);
        //控件初始化
        mRecylerview = mcontentView.findViewById(R.id.recylerview);
        clearHistoryTv = mcontentView.findViewById(R.id.clearHistoryTv);
        clearHistoryTv.setOnClickListener(this);

        mRecylerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives mDatas itself, which is why later updates only mutate the list and
        // notify.
        mAdapter = new ListAdapter(R.layout.item_popup_list,mDatas);
        mAdapter.setOnRecyclerViewItemClickListener(this);

        mRecylerview.setAdapter(mAdapter);

        //设置样式
        setContentView(mcontentView);

        //设置大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the popup close it.
        setOutsideTouchable(true);
    }

    public SearchHistoryListPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup appears first and is refilled when the query returns, so it may briefly show
        // the previous entries.
        super.showAtLocation(parent, gravity, x, y);
        //每次重新弹出的时候需要找数据库
        loadDatas();
    }

    private void loadDatas() {
        // The query runs on an IO thread and its result is delivered on the main thread, where
        // views may be changed.
        Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                List<SearchHistory> all = DBUtil.getInstance().getKjdb().findAll(SearchHistory.class);
                subscriber.onNext(all);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SearchHistory>>() {
            @Override
            public void onCompleted() {

            }

            // A failed query ends here without changes, so the previous list stays on screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SearchHistory> searchHistories) {
                // A null result leaves the list and the clear button as they were; an empty result
                // empties the list and hides the button.
                if(searchHistories!=null){
                    mDatas.clear();
                    mDatas.addAll(searchHistories);
                    mAdapter.notifyDataSetChanged();
                    if(!mDatas.isEmpty()){
                        clearHistoryTv.setVisibility(View.VISIBLE);
                    }else{
                        clearHistoryTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(View item, int position) {
        // The popup is dismissed before the listener runs; the position indexes the list as last
        // loaded or added.
        this.dismiss();
        if(onItemClickListener!=null)
            onItemClickListener.onItenClick(item,position);
    }


    public void addSearchHistory(SearchHistory data){
        // Entries already present by SearchHistory's equals are skipped; a new one is saved on the
        // calling thread and then shown at the end of the list.
        if(!mDatas.contains(data)){
            DBUtil.getInstance().getKjdb().save(data);
            mDatas.add(data);
            mAdapter.notifyDataSetChanged();
            if(!mDatas.isEmpty()){
                clearHistoryTv.setVisibility(View.VISIBLE);
            }else{
                clearHistoryTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.clearHistoryTv){
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    //清空所有数据
                    DBUtil.getInstance().getKjdb().deleteByWhere(SearchHistory.class,null);
                    // Emitting true triggers the clearing of the list below; if the delete throws,
                    // onError receives it and the list is kept.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if(aBoolean){
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        clearHistoryTv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class ListAdapter extends BaseQuickAdapter<SearchHistory> {

        public ListAdapter(int layoutResId, List<SearchHistory> data) {
            super(layoutResId, data);
        }

        public ListAdapter(List<SearchHistory> data) {
            super(data);
        }

        public ListAdapter(View contentView, List<SearchHistory> data) {
            super(contentView, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchHistory item) {
            // Each row shows only the entry's name.
            helper.setText(R.id.titleTv, item.getName());
        }
    }
}
