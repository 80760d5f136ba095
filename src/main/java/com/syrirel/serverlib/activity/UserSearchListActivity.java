/*
 * Shows a paged, swipe-refreshable list of users fetched by MyPresenter.getVisitDoctorUserList,
 * filtered by a name typed into a search box. Each page request goes through queryDatas, which
 * feeds results into the Rx subscriber supplied by BaseSwipeRefreshActivity. Tapping a row opens a
 * RongIM private chat, and tapping its move-group child opens UserMoveGroupListActivity. The
 * toolbar menu opens group management. A "user_group_change" broadcast registered in initWidget
 * calls refresh, and onDestroy unregisters it under the same key.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.mslibrary.utils.swiperefresh.SwipeRefreshListUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.VisitGroupSearchUserListAdapter;
import com.syrirel.serverlib.bean.VisitSearchUser;
import com.syrirel.serverlib.presenter.MyPresenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Subscriber;

public class UserSearchListActivity extends BaseSwipeRefreshActivity<VisitSearchUser> {

    private MyPresenter myPresenter = new MyPresenter();
    /**
     * Search term sent with every page request. Only widgetClick changes it, so typed text has no
     * effect until the search view is clicked, and later load-more pages keep using the last
     * submitted term.
     */
    private String userName = "";

    @Override
    protected SwipeRefreshListUtil<VisitSearchUser> getSwipeRefreshListUtil() {
        // Builds the list helper over the whole decor view, with this activity supplying adapter,
        // query and click callbacks.
        return new SwipeRefreshListUtil<>(getWindow().getDecorView(), this, false);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("用户列表");
        ((MSToolbar) mToolbar).setMenuText("分组管理");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(aty, UserGroupManagerActivity.class);
            }
        });
        // The action key must match the one passed to destroy in onDestroy, or the receiver stays
        // registered after the activity is gone.
        BroadcastManager.getInstance(aty).addAction("user_group_change", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        });
    }

    @Override
    public BaseQuickAdapter<VisitSearchUser> createAdapter(RecyclerView recyclerView, List<VisitSearchUser> data) {
        return new VisitGroupSearchUserListAdapter(R.layout.item_ms_visit_search_user, data);
    }

    @Override
    public void queryDatas(int startIndex, int endIndex, final Subscriber<? super List<VisitSearchUser>> subscriber) {
        // startIndex and endIndex are passed through unchanged. onNext carries a page only from
        // onSuccess, while onCompleted comes from onFinish, so a request that ends without
        // onSuccess still completes the subscriber if the callback reaches onFinish.
        myPresenter.getVisitDoctorUserList(userName, startIndex, endIndex, new NetHttpArrayCallBack<VisitSearchUser>() {
            @Override
            public void onSuccess(ArrayList<VisitSearchUser> users) {
                subscriber.onNext(users);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The child id belongs to the cn.rongcloud.im resource class rather than this module's R,
        // so the item layout must use that id for this branch to fire.
        if (view.getId() == cn.rongcloud.im.R.id.moveGroupTv) {
            Intent intent = new Intent(aty, UserMoveGroupListActivity.class);
            // Both extras are read from the adapter's own data list at the clicked position, so
            // the position must index that list.
            intent.putExtra("t_id", ((VisitSearchUser) adapter.getData().get(position)).getT_id());
            intent.putExtra("group_id", ((VisitSearchUser) adapter.getData().get(position)).getGroup_id());
            showActivity(aty,intent);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the base class's row at position for both the chat target id and the title.
        RongIM.getInstance().startPrivateChat(this, getData(position).getUser_id(), getData(position).getName());
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy so a late broadcast cannot call refresh
        // on a destroyed activity.
        BroadcastManager.getInstance(aty).destroy("user_group_change");
        super.onDestroy();
    }

    /**
     * click = true routes clicks on both bound views to widgetClick; clicks on the edit text fall
     * through the id check and are ignored.
     */
    @BindView(id = R.id.userSearchEt, click = true)
    private EditText userSearchEt;
    @BindView(id = R.id.searchTv, click = true)
    private View searchTv;

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        if (view.getId() == R.id.searchTv) {
            // Leading and trailing spaces are trimmed, so a query of only spaces is sent as an
            // empty string.
            userName = userSearchEt.getText().toString().trim();
            refresh();
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_ms_user_search_list;
    }
}
