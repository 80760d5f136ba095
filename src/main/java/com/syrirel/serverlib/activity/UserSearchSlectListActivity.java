/*
 * Shows a multi-select version of the user search list that returns the picked users to its
 * caller. Paging, searching and the "user_group_change" refresh work as in the plain search list:
 * userName is set by widgetClick and read by queryDatas. Tapping a row flips the row object's
 * checked flag and redraws the list. The "完成" menu gathers every checked row from getDatas() into
 * MedicalNotice objects and finishes with RESULT_OK. Because the flags live on the loaded row
 * objects, only users present in getDatas() at that moment can be returned.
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
import com.syrirel.serverlib.adapter.VisitGroupSearchUserSelectListAdapter;
import com.syrirel.serverlib.bean.MedicalNotice;
import com.syrirel.serverlib.bean.VisitSearchUser;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Subscriber;

public class UserSearchSlectListActivity extends BaseSwipeRefreshActivity<VisitSearchUser> {

    private MyPresenter myPresenter = new MyPresenter();
    /**
     * Search term sent with every page request; it changes only when the search view is clicked.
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
        ((MSToolbar) mToolbar).setMenuText("完成");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the result in list order. For example, with three rows loaded and rows 0
                // and 2 checked, the list holds two notices, each created with the literal 1 as
                // its first argument. If nothing is checked, an empty list is still returned with
                // RESULT_OK.
                ArrayList<MedicalNotice> list = new ArrayList<>();
                for (VisitSearchUser user : getDatas()) {
                    if (user.isChecked()) {
                        list.add(new MedicalNotice(1, user.getUser_id(), user.getName()));
                    }
                }
                Intent intent = new Intent();
                // The ArrayList goes in through the Serializable overload of putExtra, so the
                // caller reads it back under "notices" as a serialized list.
                intent.putExtra("notices", list);
                // The result must be set before finish, or the caller receives no data.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Registered here and removed in onDestroy under the same key, so a group change made
        // elsewhere reloads this list.
        BroadcastManager.getInstance(aty).addAction("user_group_change", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        });
    }

    @Override
    public BaseQuickAdapter<VisitSearchUser> createAdapter(RecyclerView recyclerView, List<VisitSearchUser> data) {
        return new VisitGroupSearchUserSelectListAdapter(R.layout.item_ms_visit_search_user_select, data);
    }

    @Override
    public void queryDatas(int startIndex, int endIndex, final Subscriber<? super List<VisitSearchUser>> subscriber) {
        // Page bounds pass straight through. Rows come only from onSuccess, and the subscriber is
        // completed from onFinish.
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
        // Same move-group handling as the plain search list; the id comes from the cn.rongcloud.im
        // resource class.
        if (view.getId() == cn.rongcloud.im.R.id.moveGroupTv) {
            Intent intent = new Intent(aty, UserMoveGroupListActivity.class);
            intent.putExtra("t_id", ((VisitSearchUser) adapter.getData().get(position)).getT_id());
            intent.putExtra("group_id", ((VisitSearchUser) adapter.getData().get(position)).getGroup_id());
            showActivity(aty, intent);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Toggles the flag on the row object itself; refreList then redraws so the item's checked
        // state matches the flag.
        if (getData(position).isChecked()) {
            getData(position).setChecked(false);
        } else {
            getData(position).setChecked(true);
        }
        refreList();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the addAction in initWidget.
        BroadcastManager.getInstance(aty).destroy("user_group_change");
        super.onDestroy();
    }

    @BindView(id = R.id.userSearchEt, click = true)
    private EditText userSearchEt;
    @BindView(id = R.id.searchTv, click = true)
    private View searchTv;

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        if (view.getId() == R.id.searchTv) {
            // Trimmed input becomes the new filter, and refresh reloads from the first page.
            userName = userSearchEt.getText().toString().trim();
            refresh();
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_ms_user_search_list;
    }
}
