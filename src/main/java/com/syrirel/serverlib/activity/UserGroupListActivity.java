/*
 * Shows the doctor's user groups as a vertical stack of selectable group rows and returns the
 * checked entries to the calling screen. queryDatas fetches every group through MyPresenter,
 * empties rootGroup and builds one UserGroupSelectItemView per group; it runs when the screen
 * starts and again whenever a "user_group_change" broadcast arrives, which the group editing
 * screens send after a change. The select-all checkbox pushes its state to every row, and the
 * toolbar menu gathers each row's checked notices into the result Intent. A search screen opened
 * from userSearchTv can supply the result instead, and that result is passed straight back.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.bean.VisitUser;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.widget.UserGroupSelectItemView;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class UserGroupListActivity extends BaseToolbarActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener,CompoundButton.OnCheckedChangeListener {
    private static final int USER_PAGE_SIZE=100;
    /**
     * Used as the page size of a single request (page 0), so up to 1000 groups arrive in one
     * response and nothing is paged.
     */
    private static final int PAGE_SIZE=1000;
    @BindView(id = R.id.userSearchTv,click = true)
    private View userSearchTv;
    @BindView(id = R.id.selectAllItemCb)
    private CheckBox selectAllItemCb;
    @BindView(id = R.id.rootGroup)
    private LinearLayout rootGroup;
    /**
     * Copy of the last loaded groups; the rows read their own bean from init, not from this list.
     */
    private ArrayList<UserGroupBean> mDatas=new ArrayList<>();
    private MyPresenter myPresenter = new MyPresenter();
    private int currIndex = -1;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_user_group_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("用户列表");
        ((MSToolbar)mToolbar).setMenuText("完成");
        ((MSToolbar)mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Filled from every row, in row order, so the caller receives one flat list
                    // across all groups.
                    ArrayList notices=new ArrayList<>();
                    for (int i = 0; i < rootGroup.getChildCount(); i++) {
                        // The cast holds only while every child of rootGroup is a
                        // UserGroupSelectItemView; in this class only getItemView adds children.
                        notices.addAll(((UserGroupSelectItemView)rootGroup.getChildAt(i)).getCheckedNotices());
                    }
                    Intent data=new Intent();
                    data.putExtra("notices",notices);
                    // The caller reads the selection from the "notices" extra when this screen
                    // returns RESULT_OK.
                    setResult(RESULT_OK,data);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The receiver is keyed by the action name and removed again in onDestroy, so group edits
        // made in other screens rebuild this list while it is alive.
        BroadcastManager.getInstance(aty).addAction("user_group_change", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queryDatas();
            }
        });
        selectAllItemCb.setOnCheckedChangeListener(this);
        queryDatas();
    }

    public void queryDatas() {
        showProgressDialog();
         myPresenter.queryDoctorDistGroup(0, PAGE_SIZE, new NetHttpArrayCallBack<UserGroupBean>() {
             @Override
             public void onSuccess(ArrayList<UserGroupBean> result) {
                 // Old rows are removed only after a successful response, so repeated broadcasts
                 // do not stack duplicate rows, and a failed request leaves the previous rows
                 // visible.
                 rootGroup.removeAllViews();
               getItemView(result);
             }

             @Override
             public void onFinish() {
                 super.onFinish();
                 // Closes the dialog opened in queryDatas; it runs after the request ends.
                 closeProgressDialog();
             }
         });
    }
    private void getItemView(ArrayList<UserGroupBean> result) {
        // A null result leaves rootGroup empty, since its views were already removed in onSuccess.
        if (result==null) return;
        mDatas.clear();
        mDatas.addAll(result);
        for (int i = 0; i < result.size(); i++) {
            UserGroupBean ugBean=result.get(i);
            UserGroupSelectItemView itemView=new UserGroupSelectItemView(this);
            // Each row is given this activity and its own group bean; the row keeps its own
            // checked state.
            itemView.init(this,ugBean);
            rootGroup.addView(itemView);
        }
        mDatas.addAll(result);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregisters the receiver added in initWidget; the catch keeps a failure here from
            // skipping super.onDestroy().
            BroadcastManager.getInstance(aty).destroy("user_group_change");
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == cn.rongcloud.im.R.id.moveGroupTv) {
            Intent intent=new Intent(aty, UserMoveGroupListActivity.class);
            // The adapter's items are cast to VisitUser; t_id and group_id are the extras
            // UserMoveGroupListActivity reads in initData.
            intent.putExtra("t_id",((VisitUser) adapter.getData().get(position)).getT_id());
            intent.putExtra("group_id",((VisitUser) adapter.getData().get(position)).getGroup_id());
            showActivity(aty,intent);
        }
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        if (view.getId()==R.id.userSearchTv){
           // The reply comes back to onActivityResult under REQUEST_NOTICE_USERS.
           startActivityForResult(new Intent(this,UserSearchSlectListActivity.class), REQUEST_NOTICE_USERS);
        }
    }
    private static final int REQUEST_NOTICE_USERS = 1000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection made in the search screen is forwarded unchanged as this screen's result,
        // closing both screens.
        if (requestCode==REQUEST_NOTICE_USERS&&resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies the select-all state to every row, so unchecking it clears every row as well.
        for (int i = 0; i < rootGroup.getChildCount(); i++) {
            ((UserGroupSelectItemView)rootGroup.getChildAt(i)).setCheckAll(isChecked);
        }
    }
}
