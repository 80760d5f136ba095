/*
 * Shows a group's non-manager members with their mute state and lets the user mute or unmute each
 * one. queryMembers loads up to 1000 members of the conversation named by the "fromConversationId"
 * extra into members. initManagerList then filters and sorts them off the main thread and appends
 * the result to jinYanMembers, the list the adapter displays. Tapping a muted member cancels the
 * mute at once, while tapping any other member opens a duration picker whose choice goes to
 * setJinyan. Both paths change is_jy on the member object and refresh the adapter.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.adapter.JinyanListAdapter;
import com.syrirel.serverlib.adapter.OnItemViewClickListener;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class JinyanListActivity extends BaseActivity implements OnItemViewClickListener<GroupMember> {
    @BindView(id = cn.rongcloud.im.R.id.listRv)
    private RecyclerView listRv;
    private String fromConversationId;
    /**
     * Every member from the last query, managers included; jinYanMembers holds the filtered,
     * sorted subset on screen, sharing the same objects.
     */
    private ArrayList<GroupMember> members = new ArrayList<>();
    private ArrayList<GroupMember> jinYanMembers = new ArrayList<>();
    private JinyanListAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_jinyan_list);
    }

    @Override
    public void initData() {
        super.initData();
        fromConversationId = getIntent().getStringExtra("fromConversationId");
        mAdapter = new JinyanListAdapter(com.syrirel.serverlib.R.layout.item_jinyan_member, jinYanMembers);
        mAdapter.setOnItemViewClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("成员列表");
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider), 1));

        // The adapter shows this view while jinYanMembers has no rows, for example before the
        // query returns or when every member is a manager.
        View emptyView = LayoutInflater.from(mCtx).inflate(com.syrirel.serverlib.R.layout.list_empty, listRv, false);
        mAdapter.setEmptyView(emptyView);
        listRv.setAdapter(mAdapter);

        queryMembers();

    }

    public void queryMembers() {
        showProgressDialog();
        myPresenter.getGroupMembers(fromConversationId, "", 1, 1000, new NetHttpArrayCallBack<GroupMember>() {
            @Override
            public void onSuccess(ArrayList<GroupMember> tArrayList) {
                members.clear();
                // A null or empty result still clears members and runs initManagerList, so members
                // never keeps rows from an earlier load.
                if (tArrayList != null && !tArrayList.isEmpty()) {
                    members.addAll(tArrayList);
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

    private void initManagerList(List<GroupMember> members) {
        Observable.from(members)
                .filter(new Func1<GroupMember, Boolean>() {
                    @Override
                    public Boolean call(GroupMember member) {
                        // Keeps members whose is_jy is non-empty and whose is_manager is exactly
                        // "0"; a null is_manager is dropped, since "0".equals(null) is false.
                        return !TextUtils.isEmpty(member.getIs_jy()) && "0".equals(member.getIs_manager());
                    }
                })
                .sorted(new Func2<GroupMember, GroupMember, Integer>() {
                    @Override
                    public Integer call(GroupMember member, GroupMember member2) {
                        // Comparing member2 to member sorts is_jy descending as strings, so muted
                        // "1" entries come first; for example "0","1","0" is emitted as
                        // "1","0","0".
                        return member2.getIs_jy().compareTo(member.getIs_jy());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupMember>() {
                    // sorted emits nothing until the whole list is read, so the adapter is
                    // refreshed once, on the main thread, after every kept member has been
                    // appended.
                    @Override
                    public void onCompleted() {
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(GroupMember member) {
                        jinYanMembers.add(member);
                    }
                });

    }


    @Override
    public void onItemViewClick(View view, final GroupMember member) {
        // Only an is_jy of exactly "1" counts as muted; any other value, null included, opens the
        // mute picker instead.
        if ("1".equals(member.getIs_jy())) {
            showProgressDialog();
            myPresenter.cancelJinyan(Arrays.asList(member), new NetHttpCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ToastUtil.showToast("解除禁言");
                    // Setting is_jy back to "0" on the entry found in members also updates the
                    // displayed row, because both lists hold the same objects.
                    int index = members.indexOf(member);
                    members.get(index).setIs_jy("0");
                    mAdapter.notifyDataSetChanged();
                    // Sends "group_members_update" after an unmute so receivers of that action can
                    // reload the group's members.
                    BroadcastManager.getInstance(mCtx).sendBroadcast("group_members_update");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeProgressDialog();
                }
            });
        } else {
            // The third argument of each WheelItem is the mute length in minutes, read back in
            // onCommit; for example "1小时" is 60 and "1个月" is 24 * 60 * 30 = 43200.
            WheelViewDialog.showSlectedDialog(mAty, cn.rongcloud.im.R.mipmap.icon_me_pl, "设置禁言",
                    Arrays.asList(
                            new WheelViewDialog.WheelItem("", "1分钟", 1),
                            new WheelViewDialog.WheelItem("", "3分钟", 3),
                            new WheelViewDialog.WheelItem("", "5分钟", 5),
                            new WheelViewDialog.WheelItem("", "10分钟", 10),
                            new WheelViewDialog.WheelItem("", "30分钟", 30),
                            new WheelViewDialog.WheelItem("", "1小时", 60),
                            new WheelViewDialog.WheelItem("", "3小时", 60 * 3),
                            new WheelViewDialog.WheelItem("", "5小时", 60 * 5),
                            new WheelViewDialog.WheelItem("", "1天", 24 * 60),
                            new WheelViewDialog.WheelItem("", "3天", 24 * 60 * 3),
                            new WheelViewDialog.WheelItem("", "7天", 24 * 60 * 7),
                            new WheelViewDialog.WheelItem("", "10天", 24 * 60 * 10),
                            new WheelViewDialog.WheelItem("", "1个月", 24 * 60 * 30)
                    )
                    , new WheelViewDialog.OnCommitListener() {
                        @Override
                        public void onCommit(WheelViewDialog.WheelItem item) {
                            setJinyan(member, (Integer) item.getExtra());
                        }
                    });
        }
    }

    private void setJinyan(final GroupMember member, int minutes) {
        showProgressDialog();
        myPresenter.addJyGroupMember(member, minutes, new NetHttpCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Sets is_jy to "1" on the shared object, so the row shows as muted without a
                // reload.
                member.setIs_jy("1");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    /**
     * Puts the full members list, managers included and carrying any is_jy changes made here, into
     * a RESULT_OK intent under "members"; the activity does not finish here.
     */
    public void setResuleMembers() {
        Intent i = new Intent();
        i.putExtra("members", members);
        setResult(RESULT_OK, i);
    }

}
