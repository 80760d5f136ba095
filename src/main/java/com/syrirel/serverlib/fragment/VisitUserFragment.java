/*
 * Lists the doctor's patients in collapsible groups stacked in a scroll view, with a header view
 * (titleTabTv) that pins the title of the group scrolled past. queryDatas fetches the groups and
 * rebuilds one UserGroupItemView per group. Each group view reports layout changes through
 * OnContentChange, which records the groups' top offsets in heighs. onScroll compares the scroll
 * position with those offsets to show or hide the header. A "user_group_change" broadcast
 * registered in onAttach triggers a reload and is destroyed in onDestroy.
 */
package com.syrirel.serverlib.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.widget.CJScrollView;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.UserMoveGroupListActivity;
import com.syrirel.serverlib.activity.UserSearchListActivity;
import com.syrirel.serverlib.base.BaseFragment;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.bean.VisitUser;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.widget.GroupTitleView;
import com.syrirel.serverlib.widget.UserGroupItemView;

import java.util.ArrayList;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 接诊的病人列表
 *
 */

public class VisitUserFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, View.OnClickListener, CJScrollView.OnScrollListener, UserGroupItemView.OnContentChangeListener {
    private static final int USER_PAGE_SIZE = 100;
    /**
     * Groups are fetched in one request, page 0 with up to this many entries, and no further page
     * is requested.
     */
    private static final int PAGE_SIZE = 1000;
    private WindowManager mWindowManager;
    /**
     * For each index that has a child view, mDatas.get(i) is the group shown by
     * rootGroup.getChildAt(i); showSuspend relies on this alignment.
     */
    private ArrayList<UserGroupBean> mDatas = new ArrayList<>();
    private LinearLayout rootGroup;
    private CJScrollView scrollView;
    private MyPresenter myPresenter = new MyPresenter();
    private View userSearchTv;
    private GroupTitleView titleTabTv;
    /**
     * One scroll offset per group, set in OnContentChange as trootTp plus the child's top. The
     * entries stay 0 until the first content change.
     */
    private int[]           heighs;
    /**
     * Index of the group whose title is pinned, or -1 when the header is hidden. It lets
     * showSuspend skip rebinding while scrolling within the same group.
     */
    private int             currIndex = -1;
    /**
     * Top of rootGroup, captured once. -1 means it has not been captured yet.
     */
    private int             trootTp   = -1;
    private WindowManager.LayoutParams suspendLayoutParams;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_group_list, container, false);
        rootGroup = (LinearLayout) contentView.findViewById(R.id.rootGroup);
        scrollView = (CJScrollView) contentView.findViewById(R.id.scrollView);
        userSearchTv = contentView.findViewById(R.id.userSearchTv);
        userSearchTv.setOnClickListener(this);
        titleTabTv = (GroupTitleView) contentView.findViewById(R.id.titleTabTv);
        scrollView.setOnScrollListener(this);
        // Runs on every view creation, so a recreated view refetches its groups.
        queryDatas();
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver is keyed by action name. onDestroy removes it by the same name, so the two
        // strings must match.
        BroadcastManager.getInstance(context).addAction("user_group_change", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queryDatas();
            }
        });
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void queryDatas() {
        // The progress dialog is closed in onFinish, not in onSuccess.
        showProgressDialog();
        myPresenter.queryDoctorDistGroup(0, PAGE_SIZE, new NetHttpArrayCallBack<UserGroupBean>() {
            @Override
            public void onSuccess(ArrayList<UserGroupBean> arrayList) {
                try {
                    // The header is hidden because the group views it describes are about to be
                    // removed.
                    if (titleTabTv != null) {
                        titleTabTv.setVisibility(View.GONE);
                    }
                    // Any exception thrown while rebuilding is only printed, and views added
                    // before the exception remain.
                    rootGroup.removeAllViews();
                    getItemView(arrayList);

                } catch (Exception e) {
                    e.printStackTrace();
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
     * Returns early on a null list; rootGroup was already emptied by the caller, so the screen
     * shows no groups. heighs is sized from the freshly filled mDatas and stays at least as long
     * as the child count, which OnContentChange relies on.
     */
    private void getItemView(ArrayList<UserGroupBean> list) {
        if (list == null) return;
        mDatas.clear();
        mDatas.addAll(list);
        heighs = new int[mDatas.size()];
        for (int i = 0; i < list.size(); i++) {
            UserGroupBean item = list.get(i);
            UserGroupItemView userGroupItemView = new UserGroupItemView(getActivity());
            userGroupItemView.setOnContentChangeListener(this);
            // Each group view gets this fragment both as its content-change listener and in init,
            // along with its group bean.
            userGroupItemView.init(this, item);
            rootGroup.addView(userGroupItemView);
        }
        mDatas.addAll(list);
    }

    @Override
    public void onDestroy() {
        try {
            // Failures here are only printed, so super.onDestroy() is still reached.
            BroadcastManager.getInstance(aty).destroy("user_group_change");
            removeSuspend();
            mWindowManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case cn.rongcloud.im.R.id.moveGroupTv://移动分组
                Intent intent = new Intent(aty, UserMoveGroupListActivity.class);
                // Assumes the adapter's data holds VisitUser items. The patient's t_id and current
                // group_id go to the move screen.
                intent.putExtra("t_id", ((VisitUser) baseQuickAdapter.getData().get(position)).getT_id());
                intent.putExtra("group_id", ((VisitUser) baseQuickAdapter.getData().get(position)).getGroup_id());
                aty.startActivity(intent);
                break;
        }
    }

    /**
     * Example with heighs {100, 400, 700}: scrollY 50 is below heighs[0], so the header is hidden.
     * At 450, the first pass fails the outer checks and is not in [100, 400), so the second pass
     * finds [400, 700) and pins group 1. At 800, which is at least 700, group 2 is pinned. The
     * first two checks do not depend on i, so they decide on the first pass.
     */
    @Override
    public void onScroll(int scrollY) {
        KJLoger.debug(TAG + ",scrollY：" + scrollY);
        if (heighs != null) {
            for (int i = 0; i < heighs.length - 1; i++) {
                if (scrollY < heighs[0]) {
                    removeSuspend();
                    break;
                } else if (scrollY >= heighs[heighs.length - 1]) {
                    showSuspend(heighs.length - 1);
                    break;
                } else if (scrollY >= heighs[i] && scrollY < heighs[i + 1]) {
                    showSuspend(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showSuspend(currIndex);
    }

    @Override
    public void onPause() {
        removeSuspend();
        super.onPause();
    }

    /**
     * A negative index, the "none" value, is ignored. A collapsed group hides the header instead.
     * The cast assumes rootGroup holds only UserGroupItemView children.
     */
    private void showSuspend(int groupIndex) {
        if (groupIndex < 0) return;
        UserGroupItemView itemView = (UserGroupItemView) rootGroup.getChildAt(groupIndex);
        if (!itemView.isExpand()) {
            removeSuspend();
            return;
        }
        // The header is rebound and shown only when the group changes. Scrolling within the pinned
        // group leaves it as is.
        if (currIndex != groupIndex) {
            currIndex = groupIndex;
            titleTabTv.resetData(mDatas.get(groupIndex));
            titleTabTv.setVisibility(View.VISIBLE);
        }
    }

    private void removeSuspend() {
        titleTabTv.setVisibility(View.GONE);
        // Resetting to -1 makes the next showSuspend rebind the header even for the same group.
        currIndex = -1;
    }

    /**
     * Recomputes every group's offset whenever a group view reports a content change. Example:
     * trootTp 120 and child tops 0, 300, 650 give heighs {120, 420, 770}.
     */
    @Override
    public void OnContentChange() {
        KJLoger.debug("rootGroup.getTop()：" + rootGroup.getTop());
        // trootTp is captured on the first call and kept afterwards, so later calls reuse the same
        // base.
        if (trootTp < 0) {
            trootTp = rootGroup.getTop();
        }
        int tBaseTop = trootTp;
        for (int i = 0; i < rootGroup.getChildCount(); i++) {
            View child = rootGroup.getChildAt(i);
            heighs[i] = trootTp + child.getTop();
            KJLoger.debug("heighs[" + i + "] = " + heighs[i]);
            int childMeasuredHeight = child.getMeasuredHeight();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first time the fragment is shown with no captured top, this records rootGroup's top.
        // OnContentChange then keeps that value instead of re-reading it.
        if (!hidden && trootTp < 0) {
            trootTp = rootGroup.getTop();
            KJLoger.debug(TAG + "trootTp:" + trootTp);
        }
    }

    public static VisitUserFragment getInstance() {
        return new VisitUserFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the patient search screen.
            case R.id.userSearchTv:
                Intent intent = new Intent(aty, UserSearchListActivity.class);
                aty.startActivity(intent);
                break;
        }
    }


}
