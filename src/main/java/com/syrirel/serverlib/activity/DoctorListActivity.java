/*
 * Shows the doctor's contact list of other doctors, with pull-to-refresh paging from
 * BaseSwipeRefreshActivity. Pages load through MyPresenter.getDoctorCareList and are passed to the
 * base class's Subscriber. A doctor_list_update broadcast reloads the list until onDestroy
 * unregisters it. The row buttons start a private chat or open a share dialog, a row tap opens
 * DoctorWorkRoomActivity, and the toolbar add button opens DoctorSearchListActivity.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DoctorListAdapter;
import com.syrirel.serverlib.bean.DoctorListResponse;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.ShareUtilsDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 医生列表
 */
public class DoctorListActivity extends BaseSwipeRefreshActivity<DoctorListResponse> {

    /**
     * Loads the contact pages for queryDatas.
     */
    private MyPresenter myPresenter = new MyPresenter();

    @Override
    public BaseQuickAdapter<DoctorListResponse> createAdapter(RecyclerView recyclerView, List<DoctorListResponse> mDatas) {
        DoctorListAdapter adapter = new DoctorListAdapter(R.layout.item_ms_doctor_list, mDatas);
        return adapter;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医生通讯录");

        ((MSToolbar) mToolbar).setMenuImageResource(R.drawable.ic_add_white);

        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without the IS_ADD_ASSISTANT extra that the assistant list sends.
                Intent intent = new Intent(aty, DoctorSearchListActivity.class);
                startActivity(intent);
            }
        });

        // The action name must match what senders broadcast; the receiver is removed again in
        // onDestroy.
        BroadcastManager.getInstance(aty).addAction("doctor_list_update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        });

    }

    /**
     * Each page is emitted once with onNext, then onCompleted in onFinish lets the base class end
     * its loading state.
     */
    @Override
    public void queryDatas(int startNm, int endNm, final Subscriber<? super List<DoctorListResponse>> subscriber) {
        myPresenter.getDoctorCareList(startNm, endNm, new NetHttpArrayCallBack<DoctorListResponse>() {
            @Override
            public void onSuccess(ArrayList<DoctorListResponse> data) {
                subscriber.onNext(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Dispatches on the tapped child view's id; ids other than chat and share are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        final DoctorListResponse dataBean = getData(position);
        int id = view.getId();
        if (id == R.id.chatIv) {
            // Chats with the contact by care_doctor_id, the same id used for the share link and
            // the work room.
            RongIM.getInstance().startPrivateChat(aty, dataBean.getCare_doctor_id(), dataBean.getName());
        } else if (id == R.id.shareIv) {
            ShareUtilsDialog shareUtilsDialog = new ShareUtilsDialog(aty);
            // Same share setup as the assistant list: when the avatar is empty the image falls
            // back to a fixed picture, and the link carries tj_code and care_doctor_id.
            shareUtilsDialog.setShareTitle("宜问诊")
                    .setDesc(getString(R.string.client_info))
                    .setShareType(4)
                    .setImageUrl(!TextUtils.isEmpty(dataBean.getTouxiang()) ? dataBean.getTouxiang() : "https://mmbiz.qlogo.cn/mmbiz_png/K9BygcrYTdZHuicnGc5VPFMiahhnu8LwFEYiccAvqiaLPiajtm1SNn2p0H1hDJvPaTOz5UiaNeAlE32Pg6C9Vd3iaXJPw/0?wx_fmt=png")
                    .setUrl("http://www.doctor-share.example/chat/sp_share_doctor_info?tj_no=" + dataBean.getTj_code() + "&doctor_id=" + dataBean.getCare_doctor_id())
                    .show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the work room of the tapped contact.
        DoctorWorkRoomActivity.startAction(aty, getData(position).getCare_doctor_id());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the broadcast receiver before the base class's onDestroy runs.
        BroadcastManager.getInstance(aty).destroy("doctor_list_update");
        super.onDestroy();
    }

}
