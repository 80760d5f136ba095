/*
 * Lists consultation records for the doctor whose id arrives in the "doctorId" extra, with
 * pull-to-refresh and paged loading. lunch builds the starting intent, and initData reads the id
 * and hands it to the adapter. onRefresh and onLoadMoreRequested set the page number and refresh
 * flag. queryEvaluteList posts them, then replaces or appends rows in mDatas, which the adapter
 * displays.
 */
package com.syrirel.serverlib.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.adapter.ZixunRecordAdatper;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.ZiXunRecordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class ZixunRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(id = R.id.listRv)
    private RecyclerView listRv ;
    /**
     * R here is imported from cn.rongcloud.im, so serverlib ids and layouts are written with their
     * full package name.
     */
    @BindView(id = com.syrirel.serverlib.R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based page number sent as page_num. A refresh resets it to 1, and each load-more adds
     * one.
     */
    private int index  = 1;
    private ZixunRecordAdatper mAdapter;
    private List<ZiXunRecordInfo> mDatas = new ArrayList<>() ;
    private String doctorId ;
    private boolean isRefresh ;

    @Override
    public void setRootView() {
       setContentView(com.syrirel.serverlib.R.layout.activity_base_list);
    }

    @Override
    public void initData() {
        super.initData();
        doctorId = getIntent().getStringExtra("doctorId");
        mAdapter = new ZixunRecordAdatper(doctorId,mDatas);
        mAdapter.openLoadMore(10,true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadAnimation(4);
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("咨询记录");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
        View emptyView = LayoutInflater.from(this).inflate(com.syrirel.serverlib.R.layout.list_empty,listRv,false);
        mAdapter.setEmptyView(emptyView);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onRefresh() {
        isRefresh = true ;
        index = 1 ;
        // The spinner is stopped before the request is sent, because the request callback only
        // handles success.
        if(mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        queryEvaluteList();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false ;
        index++ ;
        queryEvaluteList();
    }

    private void queryEvaluteList(){
        Map<String,Object> map = new HashMap<>();
        map.put("doctor_id",doctorId);
        map.put("page_num",index);
        // Captured when the request is sent, so the response is applied in the mode it was
        // requested in, even if isRefresh changes before the response arrives.
        final boolean replaceRows = isRefresh;
        netUtil.post("sp_query_text_chat_rows", map, new NetHttpArrayCallBack<ZiXunRecordInfo>() {
            @Override
            public void onSuccess(ArrayList<ZiXunRecordInfo> response) {
               // A refresh clears the old rows before the response is checked, so an empty refresh
               // leaves the list empty.
               if(replaceRows){
                   mDatas.clear();
               }
               if(response!=null&&response.size()>0){
                   mDatas.addAll(response);
                   mAdapter.notifyDataChangedAfterLoadMore(true);
               }else{
                   // A null or empty page shows a toast and ends load-more.
                   ToastUtil.showToast("没有更多数据");
                   mAdapter.notifyDataChangedAfterLoadMore(false);
               }
            }
        });
    }


    /**
     * Starts this screen; userIdStr goes into the "doctorId" extra that initData reads.
     */
    public static void lunch(Context context, String userIdStr){
        Intent intent = new Intent(context, ZixunRecordActivity.class);
        intent.putExtra("doctorId", userIdStr);
        context.startActivity(intent);

    }

}
