/*
 * Lists the user's quick replies in pages, lets the user tick several and returns their texts to
 * the calling screen, and deletes a reply on request. mDatas is the same list the adapter shows,
 * so each network callback edits it and then notifies the adapter. Swipe refresh and load-more
 * both go through getQuickAnswer and are told apart by the isRefresh flag they set just before
 * calling it.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.QuickAnswerListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.QuickAnswerBean;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

public class QuickAnswerListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, QuickAnswerListAdapter.DelClickCallBack {

    @BindView(id = R.id.recyclerView)
    private RecyclerView recordRv;

    @BindView(id = R.id.sendTv, click = true)
    private View sendTv;
    @BindView(id = R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private QuickAnswerListAdapter mAdapter;
    /**
     * Same instance handed to the adapter, so changes here are what the list displays after a
     * notify.
     */
    private List<QuickAnswerBean> mDatas = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_quickanswer);
    }

    @Override
    public void initData() {
        super.initData();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new QuickAnswerListAdapter(mDatas, this);
        mAdapter.openLoadMore(20, true);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("快捷回复");
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        recordRv.addItemDecoration(new CJDividerItemDecoration(LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(this, 3)));
        recordRv.setAdapter(mAdapter);
        getQuickAnswer(true);
    }

    private void getQuickAnswer(boolean showDialog) {
        if (showDialog) {
            showProgressDialog();
        }
        // Refresh starts at row 1; load-more starts after the rows held, e.g. with 20 rows loaded
        // it asks for rows 21 to 41.
        int pageIndex = 1;
        if (!isRefresh) {// 加载
            pageIndex = mDatas.size() + pageIndex;
        }

        // The flag is copied now, so a later refresh or load that changes isRefresh cannot change
        // whether this response replaces the list.
        final boolean replaceRows = isRefresh;
        myPresenter.queryQuickAnswer(AppUtils.getLoginId(), "", pageIndex, pageIndex + 20, new NetHttpArrayCallBack<QuickAnswerBean>() {
            @Override
            public void onSuccess(ArrayList<QuickAnswerBean> list) {
                // The first load runs with isRefresh false, but the list is still empty, so
                // appending gives the same result as replacing.
                if (replaceRows) {
                    mDatas.clear();
                }

                if (list != null && !list.isEmpty()) {
                    mDatas.addAll(list);
                    mAdapter.notifyDataChangedAfterLoadMore(true);
                } else {
                    // An empty or null page tells the adapter there is no more data to load.
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The swipe spinner and dialog are cleared however the request ended.
                mSwipeRefreshLayout.setRefreshing(false);
                closeProgressDialog();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == cn.rongcloud.im.R.id.gobackBt) {
            finish();
        } else if (id == R.id.searchTv) {
            onRefresh();
        } else if (id == R.id.sendTv) {
            sendMsg();
        }
    }

    private void sendMsg() {
        List<QuickAnswerBean> data = mAdapter.getData();
        ArrayList<String> sendList = new ArrayList<>();

        // Texts are collected in list order; with nothing ticked an empty list is still returned
        // with RESULT_OK.
        for (QuickAnswerBean quickAnswerBean : data) {
            if (quickAnswerBean.isSelected()) {
                sendList.add(quickAnswerBean.getContent());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("sendList", sendList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a row flips its selection; the whole list is redrawn to show the new state.
        boolean selected = mAdapter.getItem(position).isSelected();
        mAdapter.getData().get(position).setSelected(!selected);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delItem(final QuickAnswerBean quickAnswerBean) {
        showProgressDialog();
        myPresenter.delQuickAnswer(quickAnswerBean.getTid(), new NetHttpCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The row is removed only after the server confirms the delete, and only if this
                // same bean is still in the list.
                mDatas.remove(quickAnswerBean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                closeProgressDialog();
            }
        });
    }

    /**
     * Starts false, so the first load from initWidget takes the load-more path from row 1.
     */
    boolean isRefresh;

    @Override
    public void onRefresh() {
        isRefresh = true;
        getQuickAnswer(false);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getQuickAnswer(false);
    }
}
