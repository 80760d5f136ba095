/*
 * Shows a paged, swipe-to-refresh list of MonthlyUser entries. The base class calls queryDatas for
 * each page, and the presenter's results are passed on to the supplied subscriber. createAdapter
 * binds each row with the item_monthly_user layout. Tapping a row opens a RongIM private chat with
 * that user.
 */
package com.syrirel.serverlib.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshFragment;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MonthlyUserListAdapter;
import com.syrirel.serverlib.bean.MonthlyUser;
import com.syrirel.serverlib.presenter.MyPresenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 包月名单
 *
 */

public class MonthlyUserListFragment extends BaseSwipeRefreshFragment<MonthlyUser> {
    private MyPresenter myPresenter = new MyPresenter();

    public static Fragment getInstance() {
        return new MonthlyUserListFragment();
    }

    @Override
    public BaseQuickAdapter<MonthlyUser> createAdapter(RecyclerView recyclerView, List<MonthlyUser> list) {
        return new MonthlyUserListAdapter(R.layout.item_monthly_user, list);
    }

    /**
     * Emits a page with onNext only from onSuccess, and completes from onFinish after
     * super.onFinish(). If onFinish runs without a prior onSuccess, the subscriber completes with
     * no page emitted.
     */
    @Override
    public void queryDatas(int pageIndex, int pageSize, final Subscriber<? super List<MonthlyUser>> subscriber) {
        myPresenter.queryDoctorByUsers(pageIndex, pageSize, new NetHttpArrayCallBack<MonthlyUser>() {
            @Override
            public void onSuccess(ArrayList<MonthlyUser> arrayList) {
                subscriber.onNext(arrayList);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row's user_id is the chat target, and its name is passed as the chat title.
        RongIM.getInstance().startPrivateChat(aty, getItem(position).getUser_id(), getItem(position).getName());
    }

    /**
     * Child-view clicks are ignored in this list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }
}
