/*
 * Shows a paged, searchable list of one group's members, with add and remove buttons shown only to
 * managers. onRefresh resets the page index and replaces the rows, while loadMore, called by the
 * adapter at the list end, moves to the next page and appends. Both paths go through queryMembers,
 * which fetches a window of 10 rows with the current search text. While the screen is open, a
 * "group_members_update" broadcast triggers a refresh. The receiver is removed in onDestroy.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MSGroupMemberAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class MSMemberListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(id = R.id.membersRv)
    private RecyclerView membersRv;
    @BindView(id = R.id.searchEt)
    private EditText searchEt;
    @BindView(click = true,id = R.id.searchTv)
    private TextView searchTv;

    @BindView(click = true,id = cn.rongcloud.im.R.id.removeIv)
    private View removeIv;
    @BindView(click = true,id = R.id.addIv)
    private View addIv;
    @BindView(id = R.id.managerGroup)
    private View managerGroup;


    /**
     * Read from the intent; decides whether the add and remove controls are visible.
     */
    private boolean isManager;
    private MSGroupMemberAdapter mAdapter;
    private ArrayList<GroupMember> members = new ArrayList<>();
    private String fromConversationId;
    /**
     * Zero-based page number used to compute the requested row window.
     */
    private int index;
    /**
     * True for a reload that replaces the rows, false for a page that is appended.
     */
    private boolean isRefresh;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_member_list);
    }

    @Override
    public void initData() {
        super.initData();
        fromConversationId = getIntent().getStringExtra("fromConversationId");
        isManager = getIntent().getBooleanExtra("isManager",false);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("群组成员");
        membersRv.setLayoutManager(new LinearLayoutManager(this));
        membersRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider), 1));
        createAdapter();
        View emptyView = LayoutInflater.from(mCtx).inflate(R.layout.list_empty, membersRv, false);
        mAdapter.setEmptyView(emptyView);
        membersRv.setAdapter(mAdapter);
        mToolbar.setBackgroundColor(getResources().getColor(cn.rongcloud.im.R.color.theme_color));

        if(isManager){
            managerGroup.setVisibility(View.VISIBLE);
        }else{
            managerGroup.setVisibility(View.GONE);
        }


        // MSMemberSelectActivity sends this action after adding or removing members, so this list
        // reloads when the user comes back.
        BroadcastManager.getInstance(mCtx).addAction("group_members_update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        });

        onRefresh();
    }

    /**
     * 获取群组成员
     */
    public void queryMembers(){
        showProgressDialog();
        // Copied now because isRefresh can change before the response arrives, for example if a
        // load-more starts in between. The callback must use the mode this request was made with.
        final boolean replaceRows = isRefresh;
        // Row bounds are 1-based and inclusive: index 0 asks for rows 1 to 10, and index 1 for
        // rows 11 to 20.
        myPresenter.getGroupMembers(fromConversationId, searchEt.getText().toString().trim(),
                index*10 + 1, (index+1)*10,new NetHttpArrayCallBack<GroupMember>() {
                    @Override
                    public void onSuccess(ArrayList<GroupMember> groupMembers) {
                        if(replaceRows){
                            members.clear();
                        }
                        // A non-empty page is appended and true is passed to the adapter. A null
                        // or empty page passes false, and after a refresh the list stays cleared.
                        if(groupMembers != null && !groupMembers.isEmpty()){
                            members.addAll(groupMembers);
                            mAdapter.notifyDataChangedAfterLoadMore(true);
                        }else{
                            mAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    /**
     * 创建适配器
     */
    private void createAdapter(){
        mAdapter = new MSGroupMemberAdapter(R.layout.item_ms_group_member,members);
        // Load-more uses the same 10 that queryMembers asks for per page. The listener set next
        // turns each request into loadMore.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.addIv:
                Intent intent_a = new Intent(mAty,GroupMemberEditActivity.class);
                intent_a.putExtra("fromConversationId",fromConversationId);
                // Opens the add screen with action 1000, and no result is expected.
                intent_a.putExtra("action",1000);
                startActivity(intent_a);
                break;
            case cn.rongcloud.im.R.id.removeIv:
                Intent intent_b = new Intent(mAty,MSMemberSelectActivity.class);
                intent_b.putExtra("fromConversationId",fromConversationId);
                // 200 equals MSMemberSelectActivity.REMOVE_MEMBERS, which makes that screen list
                // group members for deletion.
                intent_b.putExtra("action", 200);
                startActivityForResult(intent_b, 200);
                break;
            case R.id.searchTv:
                // Searching restarts from the first page with the current text and replaces the
                // rows.
                onRefresh();
                break;
        }
    }

    public void onRefresh() {
        isRefresh = true;
        index = 0;
        queryMembers();
    }

    public void loadMore() {
        isRefresh = false;
        index ++;
        queryMembers();
    }

    @Override
    protected void onDestroy() {
        // Drops the receiver registered in initWidget, so no refresh runs after the screen is
        // gone.
        BroadcastManager.getInstance(mCtx).destroy("group_members_update");
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
