/*
 * Lets a user pick group members from one of two tabs, patients or doctors, and it only loads rows
 * when the action is 1000 (adding members). Each instance reads its action and tab from the
 * arguments and pages results through the presenter by the current search keyword. It marks rows
 * that are already in the host activity's selection as selected. Tapping a row toggles its flag
 * and adds it to or removes it from that selection, so choices carry across pages and searches.
 * The host must be a GroupMemberEditActivity, because onAttach casts the context to it.
 */
package com.syrirel.serverlib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshFragment;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.GroupMemberEditActivity;
import com.syrirel.serverlib.adapter.MemberChioceAdapter;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 描述:选人群组专用，健康顾问和会员之间的人员选择
 */

public class GroupMemberEditFragment extends BaseSwipeRefreshFragment<GroupMember> {

  /**
   * Argument keys written by getInstance and read back in initData.
   */
  private static final String ACTION_MEMBER_OPT = "action_member_opt";
  private static final String TAB_INDEX = "tab_index";

  private int action;
  private int tabIndex;
  private EditText searchEt;

  private View searchTv;
  private GroupMemberEditActivity editActivity;

  private MyPresenter myPresenter = new MyPresenter();
  private String keyWord = "";

  public static GroupMemberEditFragment getInstance(int action, int tabIndex) {
    GroupMemberEditFragment ret = new GroupMemberEditFragment();
    Bundle args = new Bundle();
    args.putInt(ACTION_MEMBER_OPT, action);
    args.putInt(TAB_INDEX, tabIndex);
    ret.setArguments(args);
    return ret;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the fragment is attached to any other activity type.
    editActivity = ((GroupMemberEditActivity) context);
  }

  @Override protected void initData() {
    super.initData();
    // getInt without a default returns 0 for a missing key, and action 0 makes queryDatas complete
    // without rows.
    action = getArguments().getInt(ACTION_MEMBER_OPT);
    tabIndex = getArguments().getInt(TAB_INDEX);
  }

  @Override protected void initWidget(View parentView) {
    super.initWidget(parentView);
    searchTv = parentView.findViewById(R.id.searchTv);
    searchTv.setOnClickListener(this);
    searchEt = (EditText) parentView.findViewById(R.id.searchEt);
  }

  @Override public void onItemClick(View view, int position) {
    GroupMember member = getItem(position);

    // The row flag and the activity's list change together, because later queries rebuild the flag
    // from the activity's list.
    if (member.isSeleted()) {
      member.setSeleted(false);
      editActivity.removeMember(member);
    } else {
      member.setSeleted(true);
      editActivity.addMember(member);
    }

    // Only the tapped row is redrawn, so its selection state updates without rebinding the whole
    // list.
    swipeRefreshListUtil.getAdapter().notifyItemChanged(position);
  }

  @Override protected int getRootViewId() {
    return R.layout.fragment_group_member_edit;
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override public BaseQuickAdapter<GroupMember> createAdapter(RecyclerView recyclerView,
      List<GroupMember> mDatas) {
    return new MemberChioceAdapter(R.layout.item_ms_member_select, mDatas);
  }

  @Override public void queryDatas(int start, int count, final Subscriber<? super List<GroupMember>> subscriber) {
    // 1000: 添加成员
    if (action == 1000) {
      if (tabIndex == UserType.PATIENT.getValue()) {
        queryUsers(start, count, subscriber);
      } else if (tabIndex == UserType.Doctor.getValue()) {
        queryDoctor(start, count, subscriber);
      }
    } else {
      subscriber.onCompleted();
    }
  }

  private void queryUsers(int start, int count, final Subscriber<? super List<GroupMember>> subscriber) {
    myPresenter.queryDoctorCareUsers(keyWord, start, count,
        new NetHttpArrayCallBack<GroupMember>() {
          @Override public void onSuccess(ArrayList<GroupMember> list) {
            //已选中的成员标记为选中
            if (list != null) {
              // Uses contains on the activity's selection, so a returned row counts as chosen when
              // it matches one picked on an earlier page or before a search.
              for (GroupMember item : list) {
                if (editActivity.getSelectMembers().contains(item)) {
                  item.setSeleted(true);
                }
              }
            }
            // A null list is passed on to onNext unchanged.
            subscriber.onNext(list);
          }

          @Override public void onFinish() {
            super.onFinish();
            subscriber.onCompleted();
          }
        });
  }

  /**
   * Same flow as queryUsers, but asks the presenter for doctors instead of patients.
   */
  private void queryDoctor(int start, int count, final Subscriber<? super List<GroupMember>> subscriber) {
    myPresenter.queryDoctorCareDoctors(keyWord, start, count,
        new NetHttpArrayCallBack<GroupMember>() {
          @Override public void onSuccess(ArrayList<GroupMember> list) {
            //已选中的成员标记为选中
            if (list != null) {
              for (GroupMember item : list) {
                if (editActivity.getSelectMembers().contains(item)) {
                  item.setSeleted(true);
                }
              }
            }
            subscriber.onNext(list);
          }

          @Override public void onFinish() {
            super.onFinish();
            subscriber.onCompleted();
          }
        });
  }

  @Override public void widgetClick(View v) {
    super.widgetClick(v);
    if (v.getId() == R.id.searchTv) {
      // The trimmed keyword stays in a field and is sent with every later page query, and
      // onRefresh reruns the query with it.
      keyWord = searchEt.getText().toString().trim();   //搜索
      onRefresh();
    }
  }
}
