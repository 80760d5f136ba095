/*
 * Shows a paged list of the logged-in doctor's groups, either the ones they created or the ones
 * they signed, chosen by the action extra. queryGroup fetches a ten-row window given by index. The
 * refresh and load-more callbacks reset or advance index and set isRefresh before calling it, so
 * each response either replaces or extends mDatas. The adapter is built around mDatas on the first
 * response, and later responses change mDatas and then notify it. The add menu creates a group,
 * opens member selection for it and reloads; a GROUP_LIST_UPDATE broadcast also triggers a reload
 * until the activity is destroyed.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MSGroupListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GetGroupResponse;
import com.syrirel.serverlib.bean.MSGroup;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.ui.EditDialog;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的群组
 */
public class MSGroupListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(id = R.id.groupRv)
    private RecyclerView groupRv;
    @BindView(id = R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private List<MSGroup> mDatas = new ArrayList<>();
    private MSGroupListAdapter mAdapter;
    /**
     * 1-based page number; each page is ten rows.
     */
    private int index = 1;// 分页

    /**
     * Read when a query is issued, to decide whether its response replaces the list or is appended
     * to it.
     */
    private boolean isRefresh;// 下拉刷新
    private int action;
    private static final String ACTION = "action";
    public static final int ACTION_CREAT = 1;// 我创建的群组
    public static final int ACTION_SIGN = 2;// 我签约的群组

    /**
     * Any action other than ACTION_CREAT makes the list load signed groups.
     */
    public static void startAction(Activity activity, int action) {
        Intent intent = new Intent(activity, MSGroupListActivity.class);
        intent.putExtra(ACTION, action);
        activity.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_group_list);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and removed in onDestroy under the same key; each broadcast with this
        // action reloads the list from page 1.
        action = getIntent().getIntExtra(ACTION, ACTION_CREAT);
        BroadcastManager.getInstance(mAty).addAction("GROUP_LIST_UPDATE", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("我的群组");

        ((MSToolbar) mToolbar).setMenuImageResource(R.drawable.ic_add_white);
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });

        groupRv.setLayoutManager(new LinearLayoutManager(this));
        groupRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider), 1));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);

        // The first load runs with index 1 and isRefresh false, which appends to a still-empty
        // list; it is the only query here that shows the loading dialog.
        queryGroup(true);
    }

    /**
     * 创建群组
     */
    private void showCreateDialog() {
        EditDialog.showEditDialog(MSGroupListActivity.this, "群组创建", "", new EditDialog.OnSubmitCallback() {
            @Override
            public void submitCallback(final String content, View editView) {
                createGroup(content);
            }
        });
    }

    /**
     * 请求创建群
     *
     * @param groupName
     */
    private void createGroup(final String groupName) {
        // Rejects an empty name before any request; a name made only of spaces is not rejected
        // here.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showToast("群输入群名称");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        params.put("group_name", groupName);

        netUtil.post("sp_doctor_create_group", params, new NetHttpCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject t) {
                ToastUtil.showToast("创建成功");

                // The new group's id comes from the response and is passed on, so the member
                // editor, opened with action 1000, works on that group.
                String fromConversationId = t.getString("group_id");
                // 进入选择操作
                Intent intent = new Intent(aty, GroupMemberEditActivity.class);
                intent.putExtra("fromConversationId", fromConversationId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("action", 1000);

                startActivity(intent);

                // Reloads page 1 so the new group is listed when the user comes back.
                onRefresh();
            }
        });
    }

    /**
     * 同步群组
     */
    private void initGroups() {
        SealUserInfoManager.getInstance().getGroups(new SealUserInfoManager.ResultCallback<List<Groups>>() {
            @Override
            public void onSuccess(List<Groups> groupsModelList) {
            }

            @Override
            public void onError(String errString) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(mAty).destroy("GROUP_LIST_UPDATE");
    }

    /**
     * 查询群组
     *
     * @param showDialog
     */
    private void queryGroup(boolean showDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        // Rows are requested inclusively: index 1 asks for rows 1 to 10, and index 3 asks for rows
        // 21 to 30.
        params.put("start_nm", (index - 1) * 10 + 1);
        params.put("end_nm", index * 10);
        String url = "sp_get_doctor_create_group";
        if (action != ACTION_CREAT) {
            url = "sp_get_doctor_sign_group";
        }
        netUtil.setShowDialog(showDialog);
        // Captured now so the callback follows the mode of its own request, even if another
        // refresh or load-more changes isRefresh before this one returns.
        final boolean replaceRows = isRefresh;
        netUtil.get(url, params, new NetHttpCallBack<GetGroupResponse>() {

            @Override
            public void onSuccess(GetGroupResponse t) {
                if (replaceRows) {
                    mDatas.clear();
                }

                if (mAdapter == null) {
                    createAdapter();
                    groupRv.setAdapter(mAdapter);
                }

                if (t != null) {
                    if (t.getCreate_groups() != null) {
                        // Created groups are appended before joined groups, so both kinds end up
                        // in one list in that order.
                        mDatas.addAll(t.getCreate_groups());//自己创建的群
                    }
                    if (t.getJoin_groups() != null) {
                        mDatas.addAll(t.getJoin_groups());//加入的群
                    }
                    // A nonzero count keeps load-more open; a count of zero ends paging.
                    if (t.getCount() != 0) {
                        mAdapter.notifyDataChangedAfterLoadMore(true);
                    } else {
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    }

                } else {
                    // A null response also ends paging.
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Stops the swipe spinner once the request finishes.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void createAdapter() {
        mAdapter = new MSGroupListAdapter(cn.rongcloud.im.R.layout.item_ms_group_list, mDatas);
        // A page size of ten matches the ten rows queryGroup asks for.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadAnimation(4);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes mDatas directly, so the list and the adapter must stay in step.
                RongIM.getInstance().startGroupChat(MSGroupListActivity.this, mDatas.get(position).getGroup_id(), mDatas.get(position).getGroup_name());
            }
        });

        // 空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty, groupRv, false);
        // Shown while mDatas has no rows.
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 in replace mode, without the loading dialog.
        index = 1;
        isRefresh = true;
        queryGroup(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next ten rows, which are appended to the list.
        index++;
        isRefresh = false;
        queryGroup(false);
    }
}
