/*
 * Shows the paged list of sent medical notices and is the starting point for writing a new one or
 * resending an old one. The swipe-refresh base class calls queryDatas with a page index and size,
 * and the callback passes that page to the subscriber and then completes it. A broadcast on
 * UPDATE_NOTIC_LIST, sent by the edit screen after a successful send, triggers refresh(); the
 * receiver is removed in onDestroy.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MedicalNoticeRecordListAdapter;
import com.syrirel.serverlib.bean.MedicalNoticeRecord;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Subscriber;

public class MedicalNoticeRecordListActivity extends BaseSwipeRefreshActivity<MedicalNoticeRecord> {

    /**
     * Action name shared with MedicalNoticeEditActivity, which broadcasts it after a send.
     */
    public static final String UPDATE_NOTIC_LIST = "update_notic_list";

    @Override
    protected int getRootViewId() {
        return R.layout.activity_medical_notice_record_list;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医讯通知");
        BroadcastManager.getInstance(aty).addAction(UPDATE_NOTIC_LIST, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the list so a notice that was just sent appears.
                refresh();
            }
        });
    }

    @BindView(id = R.id.newNoticeTv, click = true)
    private View newNoticeTv;

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.newNoticeTv) {
            // No extra is passed, so the edit screen opens as a new notice that starts addressed
            // to all users.
            startActivity(new Intent(this, MedicalNoticeEditActivity.class));
        }
    }

    @Override
    public BaseQuickAdapter<MedicalNoticeRecord> createAdapter(RecyclerView recyclerView, List<MedicalNoticeRecord> mDatas) {
        return new MedicalNoticeRecordListAdapter(R.layout.item_medical_notice_record, mDatas);
    }

    @Override
    public void queryDatas(int pageIndex, int pageNum, final Subscriber<? super List<MedicalNoticeRecord>> subscriber) {
        myPresenter.queryMedicalNoticeList(pageIndex, pageNum, new NetHttpArrayCallBack<MedicalNoticeRecord>() {
            @Override
            public void onSuccess(ArrayList<MedicalNoticeRecord> response) {
                // One page of records goes to onNext.
                subscriber.onNext(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Completing after onNext ends this page's load for the base class.
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == cn.rongcloud.im.R.id.reNoticeTv) {
            Intent intent = new Intent(this, MedicalNoticeEditActivity.class);
            // The clicked record becomes the "data" extra, which puts the edit screen into resend
            // mode with its recipients fixed.
            intent.putExtra("data", getData(position));
            startActivity(intent);
        }

    }

    private MyPresenter myPresenter = new MyPresenter();

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initWidget, so the broadcast no longer reaches a
        // destroyed activity.
        BroadcastManager.getInstance(aty).destroy(UPDATE_NOTIC_LIST);
        super.onDestroy();
    }
}
