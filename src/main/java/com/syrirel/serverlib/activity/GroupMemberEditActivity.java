/*
 * Lets the user pick people from two tabs, users and doctors, and add them to an existing group.
 * Each tab's fragment is built from the intent's action value and the tab's user-type value. The
 * public add and remove methods keep one selection list shared by both tabs, and each change
 * refreshes the count in the menu label. Confirming posts the selection to
 * sp_doctor_insert_member. On success it broadcasts member and group-list updates, reopens the
 * group chat when a group name was passed, and finishes.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseFragment;
import com.syrirel.mslibrary.base.BaseTable2Activity;
import com.syrirel.mslibrary.bean.BaseTableBean;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.bean.Member;
import com.syrirel.serverlib.fragment.GroupMemberEditFragment;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GroupMemberEditActivity extends BaseTable2Activity {

    /**
     * Group id used both for the member request and for reopening the group chat.
     */
    private String fromConversationId;
    /**
     * When null or empty, none of the exits reopens the group chat.
     */
    private String groupName;
    /**
     * Intent extra defaulting to 0, passed unchanged to each tab fragment.
     */
    private int action;
    /**
     * One list for both tabs; duplicates are kept out by contains, which relies on GroupMember
     * equality.
     */
    private ArrayList<GroupMember> selectMembers = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        fromConversationId = getIntent().getStringExtra("fromConversationId");
        groupName = getIntent().getStringExtra("groupName");
        action = getIntent().getIntExtra("action", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("添加成员");
        refreshMenuText();
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMenbers(selectMembers);
            }
        });
        // The toolbar back button reopens the group chat before closing, the same as the hardware
        // back key below.
        findViewById(R.id.tabBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(groupName)) {
                    RongIM.getInstance().startGroupChat(aty, fromConversationId, groupName);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The chat is reopened first, and the key is still passed to the default handling, which
        // normally closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(groupName)) {
            RongIM.getInstance().startGroupChat(aty, fromConversationId, groupName);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshMenuText() {
        // For example, three selected members show "确定(3)"; every add or remove calls this.
        setMenuText("确定(" + selectMembers.size() + ")");
    }


    @Override
    protected void initTabs(Subscriber<? super List<BaseTableBean>> subscriber) {
        List<BaseTableBean> tab = new ArrayList<>();
        tab.add(new BaseTableBean(UserType.PATIENT.getValue(), "用户"));
        tab.add(new BaseTableBean(UserType.Doctor.getValue(), "医生"));
        subscriber.onNext(tab);
        subscriber.onCompleted();
    }

    @Override
    public BaseFragment create(BaseTableBean tableBean) {
        return GroupMemberEditFragment.getInstance(action, tableBean.getTabIndex());
    }

    public void addMember(GroupMember member) {
        if (!selectMembers.contains(member)) {
            selectMembers.add(member);
        }
        refreshMenuText();
    }

    public void addMembers(List<GroupMember> members) {
        if (members != null && !members.isEmpty()) {
            for (GroupMember member : members) {
                if (!selectMembers.contains(member)) {
                    selectMembers.add(member);
                }
            }
        }
        refreshMenuText();
    }

    public void removeMember(GroupMember member) {
        selectMembers.remove(member);
        refreshMenuText();
    }

    public void removeMembers(List<GroupMember> members) {
        // removeAll drops every matching entry; the label is refreshed even if nothing was
        // removed.
        selectMembers.removeAll(members);
        refreshMenuText();
    }

    /**
     * Returns the live list, so changes made through it skip refreshMenuText.
     */
    public ArrayList<GroupMember> getSelectMembers() {
        return selectMembers;
    }

    /**
     * Each selected member becomes a Member carrying only its user id, and group_name is sent
     * empty. An empty selection is still posted with an empty members list.
     */
    public void addMenbers(final ArrayList<GroupMember> selectMembers) {
        List<Member> memberList = new ArrayList<>();
        for (int i = 0; i < selectMembers.size(); i++) {
            memberList.add(new Member(selectMembers.get(i).getUser_id()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", fromConversationId);
        params.put("group_name", "");
        params.put("members", memberList);
        netUtil.post("sp_doctor_insert_member", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("添加成功");
                new Intent().putExtra("data", selectMembers);
                BroadcastManager.getInstance(aty).sendBroadcast("group_members_update");
                // 刷新群组列表
                BroadcastManager.getInstance(aty).sendBroadcast("GROUP_LIST_UPDATE");
                if (!TextUtils.isEmpty(groupName)) {
                    RongIM.getInstance().startGroupChat(aty, fromConversationId, groupName);
                }
                finish();
            }
        });
    }
}
