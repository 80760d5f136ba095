/*
 * Builds one selectable group row for choosing notice recipients. init inflates the layout, shows
 * the group name and an online/total count, and wires a header click that expands the member list,
 * plus a select-all checkbox. Expanding a non-empty group fetches its members through MyPresenter,
 * checks or unchecks each one to match the select-all box, and replaces the adapter's rows while
 * the hosting activity shows a progress dialog. Tapping a member toggles its own check mark, and
 * toggling the select-all box sets every loaded member the same way. getCheckedNotices turns the
 * current choice into MedicalNotice entries: either one for the whole group or one per checked
 * member.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.widget.DividerItemDecoration;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.UserGroupListActivity;
import com.syrirel.serverlib.adapter.VisitGroupUserSelectedListAdapter;
import com.syrirel.serverlib.bean.MedicalNotice;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.bean.VisitUser;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;

public class UserGroupSelectItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener{
    private MyPresenter myPresenter = new MyPresenter();

    private UserGroupBean mData;

    private View arrowIv;

    private RecyclerView userListRv;

    private VisitGroupUserSelectedListAdapter adapter;

    /**
     * Rows per request; with pageIndex 0 a request covers rows 1 to 100.
     */
    private static final int USER_PAGE_SIZE = 100;

    private int pageIndex = 0;

    private OnContentChangeListener onContentChangeListener;

    private UserGroupListActivity mActivity;

    /**
     * The select-all box decides both how newly loaded members start and whether getCheckedNotices
     * reports the whole group.
     */
    private CheckBox selectAllCb;
    public UserGroupSelectItemView(Context context) {
        super(context);
    }

    public UserGroupSelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserGroupSelectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once after construction. The header click handler reads userListRv, which is assigned
     * further down; this works because clicks only arrive after init returns.
     */
    public void init(final UserGroupListActivity ctx, final UserGroupBean user_group_bean){
        mData = user_group_bean;
        mActivity = ctx;
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_user_group_select_list, this);

        selectAllCb = (CheckBox) findViewById(R.id.selectAllCb);
        // This view handles the box itself, through onCheckedChanged.
        selectAllCb.setOnCheckedChangeListener(this);


        TextView descTv = (TextView) findViewById(cn.rongcloud.im.R.id.descTv);
        descTv.setText(user_group_bean.getUser_online_cnt()+"/"+user_group_bean.getUser_cnt());


        arrowIv = findViewById(R.id.arrowIv);


        TextView nameTv = (TextView) findViewById(cn.rongcloud.im.R.id.groupNameTv);
        nameTv.setText(user_group_bean.getGroup_name());

        findViewById(R.id.titleGroup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing hides the list and resets the arrow. Expanding a non-empty group
                // refetches its members each time.
                if(userListRv.getVisibility() == View.VISIBLE){
                    userListRv.setVisibility(GONE);
                    arrowIv.setRotation(0);
                }else {
                    userListRv.setVisibility(VISIBLE);
                    arrowIv.setRotation(90);

                    if(user_group_bean.getUser_cnt()>0) {
                        loadDatas();
                    }

                }
            }
        });



        userListRv = (RecyclerView) findViewById(R.id.userListRv);

        userListRv.addItemDecoration(new DividerItemDecoration(ctx.getResources().getColor(cn.rongcloud.im.R.color.colorDivider),1));
        // Vertical scrolling is switched off so the nested list does not scroll by itself, leaving
        // scrolling to the enclosing view.
        userListRv.setLayoutManager(new LinearLayoutManager(ctx) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new VisitGroupUserSelectedListAdapter(R.layout.item_ms_visit_user_select, new ArrayList<VisitUser>());
        adapter.openLoadMore(USER_PAGE_SIZE, true);
        // Clicks on child views inside a row are forwarded to the activity.
        adapter.setOnRecyclerViewItemChildClickListener(ctx);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Only this member's flag is toggled and the select-all box is left as it is, so
                // while the box is checked the group is still reported as a whole.
                if(adapter.getData().get(i).isChecked()){
                    adapter.getData().get(i).setChecked(false);
                }else {
                    adapter.getData().get(i).setChecked(true);
                }
                // Redraws all rows so the toggled check mark shows.
                adapter.notifyDataSetChanged();
            }
        });

        userListRv.setAdapter(adapter);



    }

    private void loadDatas(){
        mActivity.showProgressDialog();
        // Row range from the page: page 0 gives start 1 and end 100.
        myPresenter.queryVisitUserListByGroupId(mData.getGroup_id(), pageIndex*USER_PAGE_SIZE+1, (pageIndex+1)*USER_PAGE_SIZE,new NetHttpArrayCallBack<VisitUser>() {
            @Override
            public void onSuccess(ArrayList<VisitUser> result) {
                if(result != null){
                    //必须手动给Data设置上groupData信息
                    for (int i = 0; i < result.size(); i++) {
                        result.get(i).setGroup_id(mData.getGroup_id());
                        // New rows take on the select-all state, so a group selected before it was
                        // expanded shows every member checked.
                        result.get(i).setChecked(selectAllCb.isChecked());
                    }
                }
                // Replacing the rows discards check marks set by hand before a re-expand; they
                // come back matching the select-all box.
                adapter.setNewData(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Any exception from closing the dialog is printed and swallowed so the callback
                // still completes.
                try {
                    mActivity.closeProgressDialog();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setOnContentChangeListener(OnContentChangeListener onContentChangeListener) {
        this.onContentChangeListener = onContentChangeListener;
    }

    public boolean isExpand(){
        // The group counts as expanded only when the list is visible and the group has users.
        return userListRv.getVisibility() == View.VISIBLE && mData.getUser_cnt()>0;
    }
    public interface OnContentChangeListener{
        void OnContentChange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after every measure pass, so the listener must tolerate frequent calls.
        if(onContentChangeListener != null){
            onContentChangeListener.OnContentChange();
        }
    }

    public ArrayList<MedicalNotice> getCheckedNotices(){
        ArrayList<MedicalNotice> result = new ArrayList<>();
        // Example: with the box off and two of five loaded members checked, two type 1 notices
        // come back. With the box on, one type 0 notice for the group comes back whatever the
        // member flags are. A group never expanded, with the box off, yields an empty list.
        if(selectAllCb.isChecked()){
            //类型 0：整个分组（分组id、分组名称）  1：单个病人（用户id、姓名）
            result.add(new MedicalNotice(0,mData.getGroup_id(),mData.getGroup_name()));
        }else {
            for (VisitUser item : adapter.getData()) {
                if(item.isChecked()){
                    result.add(new MedicalNotice(1,item.getUser_id(),item.getName()));
                }
            }
        }
        return result;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies the box state to every loaded member; members not yet loaded pick it up in
        // loadDatas.
        for (VisitUser item : adapter.getData()) {
                item.setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCheckAll(boolean isChecked){
        // A CheckBox calls its listener only when its state actually changes, so onCheckedChanged
        // runs and updates the loaded members only on a real change.
        selectAllCb.setChecked(isChecked);
    }
}
