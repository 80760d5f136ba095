/*
 * Shows the user's withdrawal history in a pull-to-refresh list that loads ten rows per page.
 * onRefresh and onLoadMoreRequested set the page index and refresh flag. queryDatas then requests
 * the matching row range and either replaces or appends to mDatas, the list the adapter displays.
 * onFinish clears the progress dialog and the refresh spinner whether the request succeeds or
 * fails.
 */
package com.syrirel.serverlib.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.WithdrawalsRecordsListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.WithdrawalsRecords;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

public class WithdrawalsRecordsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(id = R.id.groupRv)
    private RecyclerView groupRv ;
    @BindView(id = R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout ;
    private WithdrawalsRecordsListAdapter mAdapter ;
    /**
     * Zero-based page number; page n covers rows n*10+1 through (n+1)*10.
     */
    private int index;
    private boolean isRefresh ;
    private List<WithdrawalsRecords> mDatas = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_withdrawals_records_list);
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new WithdrawalsRecordsListAdapter(R.layout.item_withdrawals_records,mDatas);
        // The page size of 10 matches the row ranges that queryDatas requests.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadAnimation(4);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("提现明细");
        groupRv.setLayoutManager(new LinearLayoutManager(this));
        groupRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider), DensityUtils.dip2px(this,5)));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty,groupRv,false);
        mAdapter.setEmptyView(emptyView);
        groupRv.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
        // Loads the first page as soon as the list is set up.
        onRefresh();

    }

    private void queryDatas(){
        showProgressDialog();
        // Captured when the request is sent, so the response is applied in the mode it was
        // requested in, even if another refresh or load-more changes isRefresh first.
        final boolean replaceRows = isRefresh;
        // Row bounds are one-based and inclusive: index 0 asks for rows 1–10, and index 2 asks for
        // rows 21–30.
        myPresenter.queryWithdrawCashList( (index)*10 +1, (index+1)*10, new NetHttpArrayCallBack<WithdrawalsRecords>() {
            @Override
            public void onSuccess(ArrayList<WithdrawalsRecords> rows) {
                try {
                    // An empty page ends load-more without touching mDatas, so a refresh that
                    // returns nothing leaves the old rows on screen.
                    if(rows==null||rows.isEmpty()){
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    }else{
                        if(replaceRows){
                            mDatas.clear();
                        }
                        // Rows are cleared only when the response has data, then the new rows are
                        // added and load-more stays open for the next page.
                        mDatas.addAll(rows);
                        mAdapter.notifyDataChangedAfterLoadMore(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        index = 0 ;
        isRefresh = true ;
        queryDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        index++ ;
        isRefresh = false ;
        queryDatas();
    }
}
