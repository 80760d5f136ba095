/*
 * Shows a doctor's work-room page for the doctor id carried in the launching intent; a missing id,
 * or one equal to the logged-in id, is treated as the user's own page. initData reads the id and
 * builds a DoctorWorkRoomHelper over the inflated root view. initWidget then wires the bottom
 * buttons and calls query, whose response fills mDoctorInfo and the helper's lists. The care
 * toggle, share dialog, QR-code screen and chat/call launcher all read mDoctorInfo, which is set
 * only by a successful query. The helper calls back into this class through the MenuItemClick
 * methods for the schedule lookup and real-time contact.
 */
package com.syrirel.serverlib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DoctorWorkRoomHelper;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DoctorQueryDoctorInfoResponse;
import com.syrirel.serverlib.bean.ScheduleBean;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.ShareUtilsDialog;

import io.rong.callkit.RongCallAction;
import io.rong.imlib.model.Conversation;

public class DoctorWorkRoomActivity extends BaseActivity implements DoctorWorkRoomHelper.MenuItemClick {
    /**
     * Read from the "doctorId" extra and may be null when the activity is started without it.
     */
    private String doctorId;

    /**
     * Root view inflated in setRootView; initData hands it to the helper, so it must already be
     * inflated by then.
     */
    private View mContentView;
    private DoctorWorkRoomHelper mDoctorHelper;
    /**
     * Stays null until query succeeds, yet the click handlers, the share dialog and clickRealTime
     * dereference it.
     */
    private DoctorQueryDoctorInfoResponse.DoctorinfoBean mDoctorInfo;

    ScrollView scrollView;
    ImageView guanzhu_iv;
    TextView guanzhu_tv;
    /**
     * Holds whether is_care equals 1, and guanzhu uses it to choose the action code it sends.
     */
    private boolean guanZhuFlag;
    @Override
    public void setRootView() {
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_doctorworkroom, null, false);
        setContentView(mContentView);
    }

    @Override
    public void initData() {
        super.initData();
        doctorId = getIntent().getStringExtra("doctorId");
        // The helper gets both the root view and this activity as its MenuItemClick listener, so
        // its menu taps come back to the overrides below.
        mDoctorHelper = new DoctorWorkRoomHelper(this, mContentView,this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Kept invisible until the first successful response, so an unfilled page is never shown.
        scrollView.setVisibility(View.INVISIBLE);
        guanzhu_iv = (ImageView) findViewById(R.id.guanzhu_iv);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv);
        LinearLayout shareer_layout =(LinearLayout) findViewById(R.id.shareer_layout);
        LinearLayout guanzhu_layout =(LinearLayout) findViewById(R.id.guanzhu_layout);
        LinearLayout share_layout =(LinearLayout) findViewById(R.id.share_layout);
        guanzhu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu();
            }
        });
        // On the user's own page the care button is hidden; on another doctor's page the share
        // button is hidden, so exactly one of the two appears.
        if(doctorId == null || TextUtils.equals(doctorId, AppUtils.getLoginId())) {
            guanzhu_layout.setVisibility(View.GONE);
        }else {
            share_layout.setVisibility(View.GONE);
        }
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        shareer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorWorkRoomActivity.this, QRCodeActivity.class);
                intent.putExtra("recommendCode", mDoctorInfo.getTj_code());
                intent.putExtra("touxiang", mDoctorInfo.getTouxiang());
                // With no id extra, the logged-in id is sent to the QR-code screen instead.
                intent.putExtra("doctor_id", doctorId == null ? AppUtils.getLoginId() : doctorId);
                startActivity(intent);
            }
        });

        // Runs last, after every view reference above has been assigned, because the response
        // handler writes to them.
        query();
    }


    private void query(){
         myPresenter.queryDoctorInfo(doctorId,new NetHttpCallBack<DoctorQueryDoctorInfoResponse>() {
             @Override
             public void onSuccess(DoctorQueryDoctorInfoResponse httpResult) {
                 if (httpResult != null) {
                     scrollView.setVisibility(View.VISIBLE);
                     mDoctorInfo = httpResult.getDoctorinfo();
                     mDoctorHelper.setDoctorDetail(mDoctorInfo);
                     // is_care 0 shows the unset icon and text and any other value shows the set
                     // state, while guanZhuFlag below is true only for exactly 1.
                     if (mDoctorInfo.getIs_care() == 0) {
                         guanzhu_iv.setImageResource(R.mipmap.doctordetail002);
                         guanzhu_tv.setText("关注我");
                     } else {
                         guanzhu_iv.setImageResource(R.mipmap.doctordetail003);
                         guanzhu_tv.setText("已关注");
                     }
                     guanZhuFlag = mDoctorInfo.getIs_care() == 1;

                     mDoctorHelper.setDoctorDetail(mDoctorInfo);
                     mDoctorHelper.notifyConsiliaAdapter(httpResult.getFx_arrs());
                     mDoctorHelper.notifyRecordAdapter(httpResult.getJl_arrs());
                     mDoctorHelper.notifyCommentAdapter(httpResult.getPj_arrs());
                 }
             }
         });
    }

    /**
     * 关注
     */
    private void guanzhu(){
        // Sends 2 when the flag is set and 1 otherwise; for example, a doctor loaded with is_care
        // 1 makes the flag true, so the request carries 2.
        myPresenter.doctorCarefulDoctor(guanZhuFlag?2:1,doctorId, new NetHttpCallBack<JSONObject>(){
            @Override
            public void onSuccess(JSONObject objectData) {
                // Flips the local is_care instead of querying again: 0 becomes 1, and any nonzero
                // value becomes 0, then the icon, text and flag are redrawn from it.
                if(mDoctorInfo.getIs_care() == 0){
                    mDoctorInfo.setIs_care(1);
                    ToastUtil.showToast("关注成功");
                }else{
                    mDoctorInfo.setIs_care(0);
                    ToastUtil.showToast("取消关注成功");
                }
                if(mDoctorInfo.getIs_care() == 0){
                    guanzhu_iv.setImageResource(R.mipmap.doctordetail002);
                    guanzhu_tv.setText("关注我");
                }else{
                    guanzhu_iv.setImageResource(R.mipmap.doctordetail003);
                    guanzhu_tv.setText("已关注");
                }
                guanZhuFlag = mDoctorInfo.getIs_care() == 1;
                // Tells any screen registered for "doctor_list_update" that the care state
                // changed.
                BroadcastManager.getInstance(mAty).sendBroadcast("doctor_list_update");

            }
            @Override
            public void onFailure(String response, String msg) {
                super.onFailure(response, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish closes the progress dialog whether the request succeeded or failed.
                closeProgressDialog();
            }
        });
    }

    /**
     * 分享
     */
    private void showShare() {
        // Both values come from mDoctorInfo, so sharing works only after query has succeeded.
        String touxiang = mDoctorInfo.getTouxiang();
        String recommendCode = mDoctorInfo.getTj_code();
        // When the avatar is empty, a fixed image URL is shared instead; the share link carries
        // the recommend code and doctorId as query parameters.
        new ShareUtilsDialog(this)
                .setShareTitle("慧医通")
                .setDesc(getString(R.string.client_info))
                .setShareType(4)
                .setImageUrl(TextUtils.isEmpty(touxiang)?"https://mmbiz.qlogo.cn/mmbiz_png/K9BygcrYTdZHuicnGc5VPFMiahhnu8LwFEYiccAvqiaLPiajtm1SNn2p0H1hDJvPaTOz5UiaNeAlE32Pg6C9Vd3iaXJPw/0?wx_fmt=png":touxiang)
                .setUrl("http://share.clinic.example/YWZ_CHAT/ywz/sp_share_doctor_info?tj_no=" + recommendCode + "&doctor_id=" + doctorId)
                .show();
    }


    @Override
    public void showYiAn() {

    }

    @Override
    public void showNoDoctor() {

    }

    @Override
    public void toQueryTime() {
        // The dialog opened here is closed in onFinish on every outcome.
        showProgressDialog();
        myPresenter.queryDoctorMzInfo(doctorId,new NetHttpCallBack<ScheduleBean>() {
            @Override
            public void onSuccess(ScheduleBean o) {
                // Passes the three schedule lists from the response straight to the helper, which
                // renders them.
                mDoctorHelper.showRiCheng(o.getTzxx(),o.getMzxx(),o.getJzxx());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    public void toShowCommentList() {

    }

    /**
     * Single entry point that puts the "doctorId" extra read back in initData.
     */
    public static void startAction(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorWorkRoomActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    public void onHeadLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void clickRealTime(View view, double v) {
        Intent intent = null;
        if (view.getId() == R.id.tuwenBtn) {
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", doctorId)
                    .appendQueryParameter("title", mDoctorInfo.getName())
                    .build();
            intent = new Intent("android.intent.action.VIEW", uri);
            intent.putExtra("isChatToDoctor", true);
        } else {
            // yuyinBtn starts an audio call and any other view id starts a video call; setPackage
            // keeps the intent inside this app and NEW_TASK is added to the flags.
            intent = view.getId() == R.id.yuyinBtn ?
                    new Intent("io.rong.intent.action.voip.SINGLEAUDIO") : new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
            intent.putExtra("targetId", doctorId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getPackageName());
        }
        startActivity(intent);
    }
}
