/*
 * Lists the doctor's assistants in a pull-to-refresh, paged list built on
 * BaseSwipeRefreshActivity. queryDatas fetches each row range through MyPresenter and passes it to
 * the base class's Subscriber. createAdapter registers this activity for row clicks and child-view
 * clicks. The row buttons open a private chat, open a share dialog, or delete the assistant and
 * remove its row; tapping a row opens DoctorWorkRoomActivity. A doctor_assiant_list_update
 * broadcast calls refresh() until onDestroy unregisters it.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.mslibrary.widget.popuwindow.CJMenuItem;
import com.syrirel.mslibrary.widget.popuwindow.CJPopuMenu;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DoctorAssitantListAdapter;
import com.syrirel.serverlib.bean.DoctorAssistantListResponse;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.ShareUtilsDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

import rx.Subscriber;

/**
 * 助理列表
 */
public class DoctorAssistantListActivity extends BaseSwipeRefreshActivity<DoctorAssistantListResponse> {

    /**
     * Created on the first showMenu call and reused after that.
     */
    private CJPopuMenu cjPopuMenu;

    /**
     * Loads and deletes assistants for this screen.
     */
    private MyPresenter myPresenter = new MyPresenter();

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医生助理");

        ((MSToolbar) mToolbar).setMenuImageResource(R.drawable.ic_add_white);

        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(aty, DoctorSearchListActivity.class);
                // The IS_ADD_ASSISTANT=true extra is what separates this launch from the one in
                // DoctorListActivity, which sends no extra.
                intent.putExtra("IS_ADD_ASSISTANT", true);

                startActivity(intent);
            }
        });

        // Any sender of this action makes the list reload; the receiver stays registered until
        // onDestroy removes it.
        BroadcastManager.getInstance(aty).addAction("doctor_assiant_list_update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        });

    }

    /**
     * Builds the popup once, with items 100 and 200 and a width of 150 dp converted to pixels,
     * then shows it under the toolbar.
     */
    private void showMenu(){
        if (cjPopuMenu == null) {
            cjPopuMenu = new CJPopuMenu(this, R.layout.item_menu);
            cjPopuMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            cjPopuMenu.setWidth(DensityUtils.dip2px(this, 150));

            cjPopuMenu.addMenuItems(Arrays.asList(
                    new CJMenuItem(100, R.drawable.ic_edit_theme_36dp, "添加"),
                    new CJMenuItem(200, R.drawable.ic_remove_theme_36dp, "删除")
            ));

            cjPopuMenu.setOnMenuItemClickListener(new CJPopuMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(CJMenuItem menuItem) {
                    menuItem.getItemId();
                }
            });
        }

        // The showAsDropDown overload with a gravity argument exists only from API 19 (KITKAT), so
        // on older devices the menu is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cjPopuMenu.showAsDropDown(mToolbar, 0, 0, 5);
        }
    }

    /**
     * The base class supplies startNm and endNm; each loaded page is emitted with onNext, and the
     * stream completes in onFinish so the base list can end its loading state.
     */
    @Override
    public void queryDatas(int startNm, int endNm, final Subscriber<? super List<DoctorAssistantListResponse>> subscriber) {

        myPresenter.getDoctorAssitantList(startNm, endNm, new NetHttpArrayCallBack<DoctorAssistantListResponse>() {
            @Override
            public void onSuccess(ArrayList<DoctorAssistantListResponse> data) {
                subscriber.onNext(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public BaseQuickAdapter<DoctorAssistantListResponse> createAdapter(RecyclerView recyclerView, List<DoctorAssistantListResponse> mDatas) {
        // The layout comes from the IM module's R class; the child-click listener must be set here
        // for onItemChildClick to get the chat, share and delete taps.
        DoctorAssitantListAdapter adapter = new DoctorAssitantListAdapter(cn.rongcloud.im.R.layout.item_ms_doctor_assistant_list, mDatas);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {

        final DoctorAssistantListResponse item = getData(position);
        int id = view.getId();
        // Dispatches on the id of the tapped child view inside the row.
        if (id == R.id.chatIv) {
            RongIM.getInstance().startPrivateChat(aty, item.getAssistant_id(), item.getName());
        } else if (id == R.id.shareIv) {
            ShareUtilsDialog shareUtilsDialog = new ShareUtilsDialog(aty);
            // Shares this assistant's page: the image falls back to a fixed picture when the
            // avatar is empty, and the link carries the row's tj_code and care_doctor_id as query
            // parameters.
            shareUtilsDialog.setShareTitle("宜问诊")
                    .setDesc(getString(R.string.client_info))
                    .setShareType(4)
                    .setImageUrl(!TextUtils.isEmpty(item.getTouxiang()) ? item.getTouxiang() : "https://mmbiz.qlogo.cn/mmbiz_png/K9BygcrYTdZHuicnGc5VPFMiahhnu8LwFEYiccAvqiaLPiajtm1SNn2p0H1hDJvPaTOz5UiaNeAlE32Pg6C9Vd3iaXJPw/0?wx_fmt=png")
                    .setUrl("http://www.doctor-share.example/chat/sp_share_doctor_info?tj_no=" + item.getTj_code() + "&doctor_id=" + item.getCare_doctor_id())
                    .show();
        } else if (id == cn.rongcloud.im.R.id.btnDelete) {
            // Deletes on the server by the row's t_id; the adapter row is removed only when that
            // call succeeds.
            myPresenter.deleteDoctorAssistant(item.getT_id(), new NetHttpCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    baseQuickAdapter.remove(position);
                }
            });
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the work room by assistant_id, where DoctorListActivity uses care_doctor_id.
        DoctorWorkRoomActivity.startAction(aty, getData(position).getAssistant_id());
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initWidget before the base class tears down the
        // activity.
        BroadcastManager.getInstance(aty).destroy("doctor_assiant_list_update");
        super.onDestroy();
    }


}
