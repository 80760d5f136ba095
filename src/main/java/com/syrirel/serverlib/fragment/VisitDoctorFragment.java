/*
 * Shows a paged, swipe-to-refresh list of doctors from MyPresenter.queryVisitDoctorList, with rows
 * bound by DoctorListAdapter. Tapping a row opens that doctor's work room. Inside a row, the chat
 * icon opens a RongIM private chat and the share icon opens a share dialog for that doctor.
 */
package com.syrirel.serverlib.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshFragment;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.DoctorWorkRoomActivity;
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
 *
 */

public class VisitDoctorFragment extends BaseSwipeRefreshFragment<DoctorListResponse> {
    private MyPresenter myPresenter = new MyPresenter();

    public static VisitDoctorFragment getInstance() {
        return new VisitDoctorFragment();
    }

    @Override
    public BaseQuickAdapter<DoctorListResponse> createAdapter(RecyclerView recyclerView, List<DoctorListResponse> list) {
        return new DoctorListAdapter(R.layout.item_ms_doctor_list, list);
    }

    /**
     * Same paging contract as the other swipe lists: onNext fires only on success, and onCompleted
     * fires from onFinish. A failed request therefore completes without emitting a page.
     */
    @Override
    public void queryDatas(int pageIndex, int pageSize, final Subscriber<? super List<DoctorListResponse>> subscriber) {
        myPresenter.queryVisitDoctorList(pageIndex, pageSize, new NetHttpArrayCallBack<DoctorListResponse>() {
            @Override
            public void onSuccess(ArrayList<DoctorListResponse> arrayList) {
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
        DoctorWorkRoomActivity.startAction(aty, getItem(position).getDoctor_id());
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The row is looked up once, before the switch, so both child actions use the same item.
        final DoctorListResponse item = getItem(position);
        switch (view.getId()) {
            case R.id.chatIv:
                RongIM.getInstance().startPrivateChat(aty, item.getDoctor_id(), item.getName());
                break;
            case R.id.shareIv:
                // Falls back to a fixed image when the doctor has no touxiang. The doctor id is
                // concatenated into a JSON-shaped inParameter value; for id 42 the link ends with
                // inParameter={"doctor_id":"42"}. This differs from MeFragment, whose link uses a
                // plain doctor_id parameter.
                new ShareUtilsDialog(aty).setShareTitle("云诊室")
                        .setDesc(getString(R.string.client_info))
                        .setShareType(4)
                        .setImageUrl(!TextUtils.isEmpty(item.getTouxiang()) ? item.getTouxiang() : "https://mmbiz.qlogo.cn/mmbiz_png/K9BygcrYTdZHuicnGc5VPFMiahhnu8LwFEYiccAvqiaLPiajtm1SNn2p0H1hDJvPaTOz5UiaNeAlE32Pg6C9Vd3iaXJPw/0?wx_fmt=png")
                        .setUrl("http://www.clinic.example/YWZ_CHAT/ywz/sp_share_doctor_info?inParameter={\"doctor_id\":\"" + item.getDoctor_id() + "\"}")
                        .show();
                break;
        }
    }
}
