/*
 * Shows and edits a group's managers. initWidget sets up the list and starts queryMembers, which
 * fetches the members of the conversation named in the intent. initManagerList then keeps the
 * members whose is_manager is "1" in manageMembers, the list given to the adapter. The add button
 * opens MemberSelectedActivity with all members, and a returned member is appended. Clicking an
 * item asks the presenter to change that member and removes the row on success. Each change
 * refreshes the tip text and sets RESULT_OK.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MembersManageAdapter;
import com.syrirel.serverlib.adapter.OnItemViewClickListener;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ManagerEditActivity extends BaseActivity implements OnItemViewClickListener<GroupMember> {

    @BindView(id = R.id.tipTv)
    private TextView tipTv;

    @BindView(id = R.id.menbersRv)
    private RecyclerView membersRv;

    @BindView(id = R.id.addTv, click = true)
    private TextView addTv;

    /**
     * Read from the "fromConversationId" extra and passed to every presenter request as the group
     * to query.
     */
    private String fromConversationId;
    /**
     * Holds every member from the last successful query; it is cleared and refilled each time, and
     * sent whole to the selection screen.
     */
    private ArrayList<GroupMember> members = new ArrayList<>();
    private MembersManageAdapter mAdapter;
    private ArrayList<GroupMember> manageMembers = new ArrayList<>();
    private int count;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_manager_edit);
    }

    @Override
    public void initData() {
        super.initData();

        fromConversationId = getIntent().getStringExtra("fromConversationId");

        // The adapter is built over manageMembers, so a later change to that list shows only after
        // one of the notify calls below.
        mAdapter = new MembersManageAdapter(R.layout.item_ms_members_manage, manageMembers);

        mAdapter.setOnItemViewClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initGreenToolbarTheme("管理员设置");
        setToolbarMenuText("编辑");
        // Toggles the adapter's edit mode and swaps the menu label between its two texts;
        // notifyDataSetChanged redraws every row so each one reflects the new mode.
        setToolbarMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.isEditable()) {
                    mAdapter.setEditable(false);
                    setToolbarMenuText("编辑");
                } else {
                    mAdapter.setEditable(true);
                    setToolbarMenuText("完成");
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        membersRv.addItemDecoration(new CJDividerItemDecoration(getResources()
                .getColor(cn.rongcloud.im.R.color.colorDivider), 1));
        membersRv.setLayoutManager(new LinearLayoutManager(this));
        membersRv.setAdapter(mAdapter);

        // Runs after the adapter is attached, and mAdapter must already exist from initData, so
        // rows filled in later by the query can appear on notify.
        queryMembers();
    }

    public void queryMembers() {
        showProgressDialog();
        // The progress dialog opened above is closed in onFinish rather than in onSuccess.
        myPresenter.getGroupMembers(fromConversationId, "", 1, 1000, new NetHttpArrayCallBack<GroupMember>() {
            @Override
            public void onSuccess(ArrayList<GroupMember> data) {
                members.clear();
                // A null or empty reply leaves members empty, and initManagerList then adds
                // nothing.
                if (data != null && !data.isEmpty()) {
                    members.addAll(data);
                }

                initManagerList(members);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);

        switch (view.getId()) {
            case R.id.addTv:
                Intent addI = new Intent(this, MemberSelectedActivity.class);
                addI.putExtra("members", members);
                // Request code 100 is matched in onActivityResult to read the picked member.
                startActivityForResult(addI, 100);
                break;
        }
    }

    private void initManagerList(List<GroupMember> members) {
        // The filter runs on the io scheduler while onNext and onCompleted run on the main thread,
        // so manageMembers is only changed on the UI thread. Matches are appended to what the list
        // already holds. For example, members with is_manager "1", "0" and null add one entry, and
        // onCompleted then updates the tip and redraws once.
        Observable.from(members).filter(new Func1<GroupMember, Boolean>() {
            @Override
            public Boolean call(GroupMember member) {
                return !TextUtils.isEmpty(member.getIs_manager()) && "1".equals(member.getIs_manager());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupMember>() {
                    @Override
                    public void onCompleted() {
                        setTipText();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupMember member) {
                        manageMembers.add(member);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Only RESULT_OK with non-null data adds the member from the "member" extra; a
                // cancelled pick leaves the list as it was.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    GroupMember groupMember = data.getParcelableExtra("member");
                    manageMembers.add(groupMember);
                    setTipText();
                    mAdapter.notifyDataSetChanged();
                    // Marks this screen's result as OK so the screen that opened it can tell the
                    // managers changed.
                    setResult(Activity.RESULT_OK);
                }
                break;
        }
    }

    @Override
    public void onItemViewClick(View v, final GroupMember member) {
        // Sends the clicked member with "2"; the row is removed only in onSuccess, so the list is
        // left unchanged unless that callback runs.
        myPresenter.editGroupManager(member, "2", new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The index is read before removal because notifyItemRemoved needs the row's old
                // position; removing the second of three managers notifies position 1.
                int position = manageMembers.indexOf(member);
                manageMembers.remove(member);
                setTipText();
                mAdapter.notifyItemRemoved(position);
                setResult(Activity.RESULT_OK);
            }
        });
    }

    private void setTipText() {
        try {
            // Shows manageMembers.size() against count; any exception thrown while setting the
            // text is printed and swallowed.
            tipTv.setText("管理员(" + manageMembers.size() + "/"+count+")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
