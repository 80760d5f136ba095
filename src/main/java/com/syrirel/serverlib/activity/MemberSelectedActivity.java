/*
 * Lists the group members who are not managers and makes the tapped one a manager. The full member
 * list comes in the "members" intent extra. initManagerList filters it into notManageMembers,
 * which the adapter shares, and refreshes the list once filtering completes. A tap sends the edit
 * through the presenter. On success, the activity returns that member as an OK result and closes.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.adapter.MembersManageAdapter;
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

public class MemberSelectedActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private ArrayList<GroupMember> members;
    @BindView(id = com.syrirel.serverlib.R.id.membersRv)
    private RecyclerView membersRv;
    private MembersManageAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Rows appear only after notifyDataSetChanged.
     */
    private ArrayList<GroupMember> notManageMembers = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_member_selected);
    }

    @Override
    public void initData() {
        super.initData();
        members = getIntent().getParcelableArrayListExtra("members");
        // The adapter keeps this list itself, so members added later show up without passing it in
        // again.
        mAdapter = new MembersManageAdapter(com.syrirel.serverlib.R.layout.item_ms_members_manage, notManageMembers);
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("添加管理员");
        membersRv.setLayoutManager(new LinearLayoutManager(this));
        membersRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider), 1));
        membersRv.setAdapter(mAdapter);
        initManagerList(members);
    }

    private void initManagerList(List<GroupMember> list) {
        Observable.from(list)
                .filter(new Func1<GroupMember, Boolean>() {
                    @Override
                    public Boolean call(GroupMember groupMember) {
                        // Keeps only members whose is_manager is exactly "0". An empty or missing
                        // flag is left out.
                        return !TextUtils.isEmpty(groupMember.getIs_manager()) && "0".equals(groupMember.getIs_manager());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupMember>() {
                    @Override
                    public void onCompleted() {
                        // The adapter is notified once, after every member has been added.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupMember groupMember) {
                        notManageMembers.add(groupMember);
                    }
                });
    }

    @Override
    public void onItemClick(View view, final int i) {
        showProgressDialog();
        // "1" is the value that editGroupManager sends to make this member a manager.
        myPresenter.editGroupManager(notManageMembers.get(i), "1", new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("成功添加管理员");
                Intent data = new Intent();
                // The member goes back to the caller under "member" and is put as a Parcelable.
                data.putExtra("member", (Parcelable) notManageMembers.get(i));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened before the request.
                closeProgressDialog();
            }
        });
    }
}
