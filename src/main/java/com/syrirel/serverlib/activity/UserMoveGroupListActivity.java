/*
 * Moves one user, named by the t_id extra, into a different group chosen from a list. The groups
 * are loaded in a single request of up to 100 through the base list class, and the user's current
 * group is marked open. Tapping a group calls updateUserMoveGroup, broadcasts "user_group_change"
 * and closes the screen. moveToNewGroupTv opens UserGroupManagerActivity, whose edits send the
 * same broadcast, which this screen answers with refresh().
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.UserMoveGroupListAdapter;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Subscriber;

public class UserMoveGroupListActivity extends BaseSwipeRefreshActivity<UserGroupBean> {

    private MyPresenter myPresenter = new MyPresenter();
    private String t_id, group_id;
    @BindView(id = R.id.moveToNewGroupTv, click = true)
    private View moveToNewGroupTv;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_user_move_group_list;
    }

    @Override
    public void initData() {
        super.initData();
        // Both extras are set by UserGroupListActivity.onItemChildClick.
        t_id = getIntent().getStringExtra("t_id");
        group_id = getIntent().getStringExtra("group_id"); //分组ID
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("移动分组");
        setEnableSwipeRefresh(false);
        setEnableLoadMore(false);
        BroadcastManager.getInstance(aty).addAction("user_group_change", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        });
    }

    @Override
    public int getPageSize() {
        return 100;
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.moveToNewGroupTv) {
            startActivity(new Intent(aty, UserGroupManagerActivity.class));
        }
    }

    @Override
    public BaseQuickAdapter<UserGroupBean> createAdapter(RecyclerView recyclerView, List<UserGroupBean> datas) {
        return new UserMoveGroupListAdapter(R.layout.item_move_group, datas);
    }

    @Override
    public void queryDatas(int page, int pageSize, final Subscriber<? super List<UserGroupBean>> subscriber) {
        myPresenter.queryDoctorDistGroup(page, pageSize, new NetHttpArrayCallBack<UserGroupBean>() {
            @Override
            public void onSuccess(ArrayList<UserGroupBean> result) {
                // If group_id is missing or empty, no group is marked open.
                if (result != null && !TextUtils.isEmpty(group_id)) {
                    for (int i = 0; i < result.size(); i++) {
                        // Marks the matching group open and every other group closed, so at most
                        // one row shows as current unless group ids repeat.
                        result.get(i).setOpen(group_id.equals(result.get(i).getGroup_id()));
                    }
                }
                subscriber.onNext(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onItemClick(View view, final int position) {
        showProgressDialog();
        myPresenter.updateUserMoveGroup(t_id, getData(position).getGroup_id(), new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The action registered in initWidget is removed before sending, so this screen
                // does not start a refresh just before it finishes.
                BroadcastManager.getInstance(aty).destroy("user_group_change");
                BroadcastManager.getInstance(aty).sendBroadcast("user_group_change");
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    protected void onDestroy() {
        // Removes the registration again in case the screen closes without a successful move.
        BroadcastManager.getInstance(aty).destroy("user_group_change");
        super.onDestroy();
    }
}
