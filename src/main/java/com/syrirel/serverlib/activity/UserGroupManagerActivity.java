/*
 * Lets the doctor create, rename and delete user groups in a single, unpaged list built on
 * BaseSwipeRefreshActivity. queryDatas loads the groups through MyPresenter and hands them to the
 * base class through the Subscriber, dropping the default group so it cannot be renamed or deleted
 * here. Each successful edit changes the local list in place instead of reloading, then sends
 * "user_group_change" so UserGroupListActivity and UserMoveGroupListActivity reload their own
 * copies.
 */
package com.syrirel.serverlib.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.UserGroupManagerAdapter;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.ui.EditDialog;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Subscriber;

public class UserGroupManagerActivity extends BaseSwipeRefreshActivity<UserGroupBean> {
    @BindView(id = R.id.addGroupView, click = true)
    private View addGroupView;
    private MyPresenter myPresenter = new MyPresenter();

    @Override
    protected int getRootViewId() {
        return R.layout.activity_user_group_manager;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("分组管理");
        ((MSToolbar) mToolbar).setMenuText("完成");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With refresh and load-more both off and getPageSize returning 1000, the first request is
        // the only one and is expected to hold every group.
        setEnableSwipeRefresh(false);
        setEnableLoadMore(false);
    }

    @Override
    public BaseQuickAdapter<UserGroupBean> createAdapter(RecyclerView recyclerView, List<UserGroupBean> datas) {
        return new UserGroupManagerAdapter(R.layout.item_user_group_manager, datas);
    }

    @Override
    public void queryDatas(int page, int pageSize, Subscriber<? super List<UserGroupBean>> subscriber) {
        myPresenter.queryDoctorDistGroup(page, pageSize, new NetHttpArrayCallBack<UserGroupBean>() {
            @Override
            public void onSuccess(ArrayList<UserGroupBean> result) {
                // A null result is still passed to onNext below and left to the base class.
                if (result != null) {
                    //删除默认分组
                    for (UserGroupBean data : result) {
                        if ("1".equals(data.getIs_def_group())) {
                            result.remove(data);
                            break;
                        }
                    }
                }
                // onNext delivers the rows here, and onCompleted is sent later from onFinish.
                subscriber.onNext(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        if (view.getId() == cn.rongcloud.im.R.id.groupRemoveIv) {
            showProgressDialog();
            // The group id is read at click time from the row at this position.
            myPresenter.deleteDoctorGroup(getData(position).getGroup_id(), new NetHttpCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Removes by the position captured at click time, which assumes the list has
                    // not shifted while the request was running.
                    baseQuickAdapter.remove(position);
                    BroadcastManager.getInstance(aty).sendBroadcast("user_group_change");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeProgressDialog();
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        // The dialog starts with the group's current name.
        EditDialog.showEditDialog(this, "分组名称修改", getData(position).getGroup_name(), new EditDialog.OnSubmitCallback() {
            @Override
            public void submitCallback(final String s, View view) {
                showProgressDialog();
                myPresenter.updateDoctorName(getData(position).getGroup_id(), s, new NetHttpCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The name is changed locally only after the server accepts it, then the
                        // adapter redraws.
                        getData(position).setGroup_name(s);
                        swipeRefreshListUtil.getAdapter().notifyDataSetChanged();
                        BroadcastManager.getInstance(aty).sendBroadcast("user_group_change");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        if (view.getId() == R.id.addGroupView) {
            EditDialog.showEditDialog(this, "分组名称", "", new EditDialog.OnSubmitCallback() {
                @Override
                public void submitCallback(String s, View view) {
                    addGroupImpl(s);
                }
            });
        }
    }

    private void addGroupImpl(final String groupName) {
        showProgressDialog();
        myPresenter.addDoctorDistGroup(groupName, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The new row is built from the group_id returned by the server and the typed
                    // name; if reading or adding fails, the exception is logged and the broadcast
                    // below is still sent.
                    swipeRefreshListUtil.getDatas().add(new UserGroupBean(result.getString("group_id"), groupName));
                    swipeRefreshListUtil.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BroadcastManager.getInstance(aty).sendBroadcast("user_group_change");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    public int getPageSize() {
        // Matches the 1000-row request used in UserGroupListActivity, so both screens fetch all
        // groups at once.
        return 1000;
    }
}
