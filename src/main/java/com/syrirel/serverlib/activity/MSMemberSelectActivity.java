/*
 * Lets the user pick several people and either add them to a group or remove them from it,
 * depending on the action extra, which defaults to ADD_MEMBERS. refresh clears the rows and the
 * selection, then loads candidates of two kinds. For adding, it loads the doctor's care users and
 * doctors; for removing, the group's current members. Each request asks for rows 1 to 200 matching
 * the search text. Row clicks and the select-all box keep each member's selected flag,
 * selectMembers and selectCount moving together, and the toolbar menu shows the count. Tapping the
 * menu posts the selection, and on success the screen broadcasts updates and closes.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MSMemberSelectAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GetDoctorCareUsersRes;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.bean.Member;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class MSMemberSelectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(id = R.id.memberRv)
    private RecyclerView memberRv;
    @BindView(id = R.id.searchEt)
    private EditText searchEt;
    @BindView(click = true,id = R.id.searchTv)
    private View searchTv;
    @BindView(id = R.id.selectAllCb)
    private CheckBox selectAllCb;


    private MSMemberSelectAdapter mAdapter;
    /**
     * Rows shown by the adapter. The adapter is built on this same list, so the list is filled in
     * place and then notified.
     */
    private List<GroupMember> members = new ArrayList<>();
    /**
     * Count shown on the toolbar menu. Row clicks change it by one, and the select-all box sets it
     * to the row count or zero.
     */
    private int selectCount = 0;
    public static final int ADD_MEMBERS = 100;
    public static final int REMOVE_MEMBERS = 200;
    /**
     * Members to send; this list is passed to addMenbers or removeMembers.
     */
    private ArrayList<GroupMember> selectMembers = new ArrayList<>();

    private int action;
    private String fromConversationId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_member_select);
    }

    private void setSelectOunt(int num){
        // The menu label word depends on action. For any other action value, the menu text is left
        // unchanged.
        if(action == ADD_MEMBERS){
            ((MSToolbar)mToolbar).setMenuText("确定("+num+")");
        }else if(action == REMOVE_MEMBERS){
            ((MSToolbar)mToolbar).setMenuText("删除("+num+")");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra means ADD_MEMBERS; MSMemberListActivity passes REMOVE_MEMBERS.
        action = getIntent().getIntExtra("action",ADD_MEMBERS);
        fromConversationId = getIntent().getStringExtra("fromConversationId");
        mAdapter = new MSMemberSelectAdapter(R.layout.item_ms_member_select,members);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Toggles the clicked member, moves it into or out of selectMembers and changes
                // the count by one. Every row is then redrawn so the check marks match.
                if(members.get(i).isSeleted()){
                    members.get(i).setSeleted(false);
                    selectCount--;
                    selectMembers.remove(members.get(i));
                }else{
                    members.get(i).setSeleted(true);
                    selectCount++;
                    selectMembers.add(members.get(i));
                }
                setSelectOunt(selectCount);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        if(action == REMOVE_MEMBERS){
            initGreenToolbarTheme("删除成员");
        }else if(action == ADD_MEMBERS){
            initGreenToolbarTheme("添加成员");
        }
        setSelectOunt(0);
        ((MSToolbar)mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while the selection is empty.
                if(selectMembers.size()>0){
                    if(action == ADD_MEMBERS){
                        addMenbers(selectMembers);
                    }else if(action == REMOVE_MEMBERS){
                        removeMembers(selectMembers);
                    }
                }
            }
        });
        memberRv.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = LayoutInflater.from(mCtx).inflate(R.layout.list_empty, memberRv, false);
        mAdapter.setEmptyView(emptyView);
        memberRv.setAdapter(mAdapter);
        selectAllCb.setOnCheckedChangeListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        refresh();
    }

    private void refresh(){
        // Clearing first makes a new search replace the old results instead of appending to them.
        // The view is notified only when the response arrives.
        members.clear();
        selectMembers.clear();
        if(action == REMOVE_MEMBERS){
            queryGroupMembers();
        }else if(action == ADD_MEMBERS){
            queryVisitMembers();
        }
    }

    /**
     * 查询访客联系人
     */
    public void queryVisitMembers(){
        Map<String, Object> map = new HashMap<>();
        // Candidates are the logged-in doctor's care users and doctors matching the search text.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("member_name",searchEt.getText().toString().trim());
        map.put("start_nm",1);
        map.put("end_nm",200);

        netUtil.post("sp_get_doctor_care_users", map, new NetHttpCallBack<GetDoctorCareUsersRes>() {
            @Override
            public void onSuccess(GetDoctorCareUsersRes res) {
                if(res!=null){
                    if(res.getUsers()!=null){
                        // The response keeps users and doctors apart. Each is tagged with
                        // is_doctor "0" or "1", and the two are then joined, users first.
                        for(GroupMember member : res.getUsers()){
                            member.setIs_doctor("0");
                        }
                        members.addAll(res.getUsers());
                    }
                    if(res.getDoctors()!=null){
                        for(GroupMember member : res.getDoctors()){
                            member.setIs_doctor("1");
                        }
                        members.addAll(res.getDoctors());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询群组成员
     */
    public void queryGroupMembers(){
        Map<String, Object> map = new HashMap<>();
        map.put("group_id",fromConversationId);
        map.put("member_name",searchEt.getText().toString().trim());
        map.put("start_nm",1);
        map.put("end_nm",200);
        // Fetches the group's members matching the search text, with typ sent as 1.
        map.put("typ", 1);

        netUtil.post("sp_get_group_members", map, new NetHttpArrayCallBack<GroupMember>() {
            @Override
            public void onSuccess(ArrayList<GroupMember> groupMembers) {
                if(groupMembers != null && !groupMembers.isEmpty()){
                    members.addAll(groupMembers);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加成员
     * @param members
     */
    public void addMenbers(final ArrayList<GroupMember> members){
        // The parameter hides the members field, so here it is the selection, not the shown rows.
        // Only each user_id is sent, wrapped in a Member, along with an empty group_name.
        List<Member> memberList = new ArrayList<>();
        for(int i = 0 ; i< members.size(); i++){
            memberList.add(new Member(members.get(i).getUser_id()));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("group_id",fromConversationId);
        map.put("group_name","");
        map.put("members",memberList);

        netUtil.post("sp_doctor_insert_member", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("添加成功");
                // group_members_update makes MSMemberListActivity reload, and GROUP_LIST_UPDATE is
                // sent as well. The screen closes only after a successful response.
                BroadcastManager.getInstance(mCtx).sendBroadcast("group_members_update");
                BroadcastManager.getInstance(mCtx).sendBroadcast("GROUP_LIST_UPDATE");
                finish();
            }
        });
    }

    /**
     * 移除成员
     * @param members
     */
    public void removeMembers(final ArrayList<GroupMember> members){
        // Builds the same member list as addMenbers but sends no group_name. It posts to the
        // delete procedure, and on success sends the same two broadcasts and closes.
        List<Member> memberList = new ArrayList<>();
        for(int i = 0 ; i< members.size(); i++){
            memberList.add(new Member(members.get(i).getUser_id()));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("group_id",fromConversationId);
        map.put("members",memberList);

        netUtil.post("sp_doctor_delete_member", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("删除成功");
                BroadcastManager.getInstance(mCtx).sendBroadcast("group_members_update");
                BroadcastManager.getInstance(mCtx).sendBroadcast("GROUP_LIST_UPDATE");
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every listed member's flag to match the box.
        for(GroupMember groupMember : members){
            groupMember.setSeleted(isChecked);
        }
        if(isChecked){
            // drop members already picked one by one so they are not listed twice
            selectMembers.removeAll(members);
            selectMembers.addAll(members);
            // Checking makes the count the full row count. Unchecking takes every listed member
            // out of the selection and sets the count to zero.
            selectCount = members.size();
            setSelectOunt(members.size());
        }else{
            selectMembers.removeAll(members);
            selectCount = 0;
            setSelectOunt(0);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.searchTv:
                // The search button reloads the list with the current text. The text watcher does
                // nothing, so typing alone does not search.
                refresh();
                break;
        }
    }
}
