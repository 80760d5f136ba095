/*
 * Shows a doctor's profile page, either the logged-in doctor's own profile (the target id is
 * empty, or equals the login id) or another doctor's. startAction puts the target id into the
 * intent, and initData reads it and builds the review adapter. initWidget then sets up the header,
 * the review list and the collapsing-title effect before calling query, which fetches the doctor
 * record, fills the views and appends the reviews. Click handlers open the QR code screen and the
 * review list, show edit dialogs that post one field update, toggle following, and open a share
 * dialog. recommendCode and touxiang are set by query and read later by the QR and share actions.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.RecordEvaluteListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DoctorQueryDoctorInfoResponse;
import com.syrirel.serverlib.bean.RecordEvalueBean;
import com.syrirel.serverlib.bean.ScheduleBean;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.ui.EditDialog;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.ShareUtilsDialog;
import com.syrirel.serverlib.widget.ScheduleEditView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * Fields marked with BindView are bound to layout views by id; those with click set to true route
 * their clicks into widgetClick.
 */
public class MyRecordActivityold extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener,CompoundButton.OnCheckedChangeListener {

    @BindView(id = R.id.onlineStatusIm)
    private ImageView onlineStatusIm;
    @BindView(id = R.id.me_photo)
    private RoundImageView me_photo;
    @BindView(id = cn.rongcloud.im.R.id.name)
    private TextView name;
    @BindView(id = R.id.sexIv)
    private ImageView sexIv;
    @BindView(id = R.id.isLocalTv)
    private TextView isLocalTv;
    @BindView(id = cn.rongcloud.im.R.id.locationTv)
    private TextView locationTv;
    @BindView(id = R.id.zx_cnt)
    private TextView zx_cnt;
    @BindView(id = R.id.gz_cnt)
    private TextView gz_cnt;
    /**
     * On another doctor's page initWidget removes this click listener, so the review list opens
     * only from one's own profile.
     */
    @BindView(click = true, id = R.id.pj_cnt)
    private TextView pj_cnt;

    @BindView(click = true, id = R.id.towCodeIv)
    private ImageView towCodeIv;
    @BindView(id = R.id.twFreeTv)
    private TextView twFreeTv;
    @BindView(id = R.id.spFreeTv)
    private TextView spFreeTv;
    @BindView(id = R.id.yyFreeTv)
    private TextView yyFreeTv;
    @BindView(id = R.id.byFreeTv)
    private TextView byFreeTv;
    @BindView(id = R.id.introduce)
    private TextView introduce;
    @BindView(id = R.id.ys_scjb)
    private TextView ys_scjb;
    @BindView(click = true, id = R.id.goodTipTv)
    private TextView goodTipTv;
    @BindView(id = R.id.suduIv)
    private ImageView suduIv;
    @BindView(id = R.id.serviceIv)
    private ImageView serviceIv;
    @BindView(id = R.id.pjCountTv)
    private TextView pjCountTv;
    @BindView(id = cn.rongcloud.im.R.id.title_tv)
    private TextView titleTv;

    @BindView(id = cn.rongcloud.im.R.id.listRv)
    private RecyclerView listRv;
    /**
     * Shares mDats with mDats' list instance, so appending to mDats and notifying the adapter is
     * enough to refresh the list.
     */
    private RecordEvaluteListAdapter mAdapter;
    private List<RecordEvalueBean> mDats = new ArrayList<>();

    @BindView(id = R.id.startHourTv)
    private TextView startHourTv;
    @BindView(id = R.id.startMinuteTv)
    private TextView startMinuteTv;
    @BindView(id = R.id.endHourTv)
    private TextView endHourTv;
    @BindView(id = R.id.endMinuteTv)
    private TextView endMinuteTv;
    @BindView(click = true, id = R.id.introductionTipTv)
    private TextView introductionTipTv;
    @BindView(click = true, id = R.id.navigation_iv)
    private ImageView navigationIv;
    @BindView(id = R.id.app_bar)
    private AppBarLayout appBar;
    /**
     * Intent extra key used by startAction to write the target id and by initData to read it back.
     */
    private static final String PARAM_TARGET_ID = "param_target_id";
    @BindView(id = cn.rongcloud.im.R.id.degreeTv)
    private TextView degreeTv;
    @BindView(id = cn.rongcloud.im.R.id.hospital_name)
    private TextView hospital_name;
    /**
     * Referral code from the queried doctor record; it stays null until query succeeds and is sent
     * to the QR screen and placed in the share link.
     */
    private String recommendCode;

    @BindView(id = R.id.lookScheduleTv)
    private CheckBox lookScheduleCb;
    @BindView(id = R.id.scheduleEditView)
    private ScheduleEditView scheduleEditView;

    /**
     * Null or empty means the logged-in doctor's own profile, and most branches below test for
     * that.
     */
    private String targetId;
    private ScheduleBean scheduleBean;
    /**
     * Whether the viewed doctor is currently followed; it is set from the server in query and
     * flipped after each follow request that succeeds.
     */
    private boolean isCare;
    @BindView(click = true, id = R.id.gzTv)
    private View gzTv;
    /**
     * Photo URL from the queried record; the share dialog falls back to a fixed image when it is
     * empty.
     */
    private String touxiang;
    @BindView(click = true, id = R.id.shareIv)
    private View shareIv;

    /**
     * Passing a null or empty targetId opens the caller's own profile.
     */
    public static void startAction(Context context, String targetId) {
        Intent intent = new Intent(context, MyRecordActivityold.class);
        intent.putExtra(PARAM_TARGET_ID, targetId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_myrecord);
    }

    @Override
    public void initData() {
        super.initData();
        targetId = getIntent().getStringExtra(PARAM_TARGET_ID);
        mAdapter = new RecordEvaluteListAdapter(R.layout.item_ms_record_evaluate, mDats);
        // The item click listener is registered only on one's own profile, where the target id is
        // empty.
        if (TextUtils.isEmpty(targetId)) {
            mAdapter.setOnRecyclerViewItemClickListener(this);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The empty view is shown by the adapter whenever mDats has no reviews.
        View view = LayoutInflater.from(this).inflate(R.layout.list_empty, listRv, false);
        mAdapter.setEmptyView(view);
        me_photo.setBorderThickness(3);
        // On the own-profile branch the header is filled at once from locally stored login data,
        // and the follow button is hidden because one cannot follow oneself.
        if (TextUtils.isEmpty(targetId) || targetId.equals(AppUtils.getLoginId())) {
            new KJBitmap.Builder().imageUrl(AppUtils.getPhoto()).view(me_photo).loadBitmapRes(cn.rongcloud.im.R.mipmap.me_photo)
                             .errorBitmapRes(cn.rongcloud.im.R.mipmap.me_photo).display();
            name.setText(AppUtils.getUserName());
            titleTv.setText(AppUtils.getUserName());
            gzTv.setVisibility(View.GONE);
        } else {
            // Viewing another doctor turns off the edit actions: the click listeners are removed,
            // introductionTipTv keeps its left drawable but gets a transparent right one, and
            // goodTipTv keeps only its left drawable.
            pj_cnt.setOnClickListener(null);
            introductionTipTv.setOnClickListener(null);
            introductionTipTv.setCompoundDrawables(introductionTipTv.getCompoundDrawables()[0], null,
                                                   new ColorDrawable(Color.TRANSPARENT), null);
            goodTipTv.setOnClickListener(null);
            goodTipTv.setCompoundDrawables(goodTipTv.getCompoundDrawables()[0], null, null, null);
        }
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new CJDividerItemDecoration(
                getResources().getColor(cn.rongcloud.im.R.color.colorDividerE5), DensityUtils.dip2px(mCtx, 1)));
        listRv.setAdapter(mAdapter);

        // The title fades in as the app bar collapses.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout p0, int verticalOffset) {
                float totalScrollRange = p0.getTotalScrollRange();
                float alphaScrollRange = Math.abs(verticalOffset) * 1.0f;
                // Alpha is the scrolled fraction of the range; for example, a range of 300 and an
                // offset of -150 gives 0.5, and full collapse gives 1. A zero range gives NaN,
                // which fails the greater-than test, so the title is hidden.
                float alpha = alphaScrollRange/totalScrollRange;
                if(alpha>0){
                    titleTv.setVisibility(View.VISIBLE);
                }else{
                    titleTv.setVisibility(View.GONE);
                }
                titleTv.setAlpha(alpha);
            }
        });
        // Checking the box loads or shows the schedule, and unchecking hides it once it has
        // loaded.
        lookScheduleCb.setOnCheckedChangeListener(this);
        findViewById(R.id.freeTimeGroup).setOnClickListener(this);
        // Runs after the adapter is attached, so reviews appended by query appear in the list.
        query();
    }

    /**
     * Splits the free-time text on the character 至 into a start half and an end half, then takes
     * two hour digits at indexes 2–3 and two minute digits at 5–6 of each trimmed half; for
     * example, a half "ab09:30" yields 09 and 30. Any failure, such as empty input, a missing
     * second half or halves that are too short, is caught and printed, and the four time views
     * keep their previous text.
     */
    private void parseTime(String timeStr) {
        try {
            String[] times = null;
            if (!TextUtils.isEmpty(timeStr)) {
                times = timeStr.split("至");
            }
            String startHour = times[0].trim().substring(2, 4);
            String startMinute = times[0].trim().substring(5, 7);
            String endHour = times[1].trim().substring(2, 4);
            String endMinute = times[1].trim().substring(5, 7);
            startHourTv.setText(startHour);
            startMinuteTv.setText(startMinute);
            endHourTv.setText(endHour);
            endMinuteTv.setText(endMinute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.towCodeIv: {
                Intent intent = new Intent(MyRecordActivityold.this, QRCodeActivity.class);
                intent.putExtra("recommendCode", recommendCode);
                intent.putExtra("touxiang", touxiang);
                // A null targetId means one's own profile, so the login id is sent instead.
                intent.putExtra("doctor_id", targetId == null ? AppUtils.getLoginId() : targetId);
                startActivity(intent);
            }
            break;
            case R.id.pj_cnt: {
                showActivity(this, CommentListOfMyActivity.class);
            }
            break;
            case R.id.goodTipTv: {
                // The dialog is prefilled with the current text; submitting posts field ys_scjb,
                // and on success the view shows the submitted text without re-querying. onFinish
                // closes the progress dialog whether the request succeeded or failed.
                EditDialog.showEditDialog(this, "擅长疾病编辑", ys_scjb.getText().toString().trim(), new EditDialog.OnSubmitCallback() {
                    @Override
                    public void submitCallback(final String content , View view) {
                        showProgressDialog();
                        myPresenter.updateDoctorInfo("ys_scjb", content, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                ToastUtil.showToast("修改成功");
                                ys_scjb.setText(content);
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
            break;
            case R.id.introductionTipTv: {
                // Same flow as the good-at dialog, but it edits the introduce field.
                EditDialog.showEditDialog(this, "医生简介编辑", introduce.getText().toString().trim(), new EditDialog.OnSubmitCallback() {
                    @Override
                    public void submitCallback(final String content , View view) {
                        showProgressDialog();
                        myPresenter.updateDoctorInfo("introduce", content, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                ToastUtil.showToast("修改成功");
                                introduce.setText(content);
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
            break;
            case R.id.navigation_iv:
                finish();
                break;
            case R.id.gzTv:
                // Acts only when viewing a specific doctor; on one's own profile this button is
                // hidden in initWidget.
                if (!TextUtils.isEmpty(targetId)) {
                    showProgressDialog();
                    // Sends action code 2 when the doctor is currently followed and 1 when not.
                    myPresenter.doctorCarefulDoctor(isCare ? 2 : 1, targetId, new NetHttpCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // The old isCare is passed before flipping, which draws the new state:
                            // with isCare false, a follow request passes false, the guanzhu_true
                            // image is drawn, and isCare becomes true. The broadcast lets
                            // listeners for doctor_list_update refresh.
                            setImageGuanzhu(isCare);
                            isCare = !isCare;
                            BroadcastManager.getInstance(mAty).sendBroadcast("doctor_list_update");

                        }

                        @Override
                        public void onFailure(String code, String error) {
                            // Failure code "1" is treated like success for the button state but
                            // sends no broadcast; any other code falls back to the default failure
                            // handling.
                            if (!TextUtils.isEmpty(code) && "1".equals(code)) {
                                setImageGuanzhu(isCare);
                                isCare = !isCare;
                            } else {
                                super.onFailure(code, error);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeProgressDialog();
                        }
                    });


                }
                break;
            case R.id.shareIv:
                // The share link is built from recommendCode and the doctor id (the login id when
                // targetId is null), so it depends on query having already set recommendCode.
                ShareUtilsDialog shareUtilsDialog = new ShareUtilsDialog(this).setShareTitle("健康助手")
                                                                              .setDesc(getString(R.string.client_info))
                                                                              .setShareType(4)
                                                                              .setImageUrl(TextUtils.isEmpty(touxiang) ?
                                                                                                   "https://mmbiz.qlogo" +
                                                                                                           ".cn/mmbiz_png/K9BygcrYTdZHuicnGc5VPFMiahhnu8LwFEYiccAvqiaLPiajtm1SNn2p0H1hDJvPaTOz5UiaNeAlE32Pg6C9Vd3iaXJPw/0?wx_fmt=png"
                                                                                                   : touxiang)
                                                                              .setUrl("http://www.doctor-share.example/chat/h5/"
                                                                                              + "sp_share_doctor_info?tj_no="
                                                                                              + recommendCode
                                                                                              + "&doctor_id="
                                                                                              + (targetId == null ?
                                                                                      AppUtils.getLoginId() :
                                                                                      targetId));
                shareUtilsDialog.show();
                break;
        }
    }

    /**
     * On the first call, while the schedule view is not yet initialised, the schedule is fetched
     * and shown without looking at the checked flag; after that the flag only toggles visibility.
     */
    private void getSchedule(boolean checked) {
        if (!scheduleEditView.isInit()) {
            showProgressDialog();
            // targetId is passed as it is, including null or empty on one's own profile.
            myPresenter.queryDoctorMzInfo(targetId, new NetHttpCallBack<ScheduleBean>() {
                @Override
                public void onSuccess(ScheduleBean o) {
                    showSchedule(o);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeProgressDialog();
                }
            });
        } else {
            scheduleEditView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

    }

    private void showSchedule(ScheduleBean scheduleBean) {
        // Editing is allowed only when the target is the logged-in doctor. An empty target id
        // means one's own page, so editing is allowed there too.
        scheduleEditView.showView(scheduleBean, TextUtils.isEmpty(targetId) || AppUtils.getLoginId().equals(targetId), new ScheduleEditView.OnSubmitListener() {
            @Override
            public void onSubmit(final View view, String conentKey, String contentValue) {
                // Posts the key and value that the schedule view reports, and on success hides the
                // view it passed in, usually its edit area.
                showProgressDialog();
                myPresenter.updateDoctorInfo(conentKey, contentValue, new NetHttpCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        ToastUtil.showToast("修改成功");
                        view.setVisibility(View.GONE);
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

    private void query() {
        // An empty target id falls back to the login id, so one's own record is fetched.
        myPresenter.queryDoctorInfo(TextUtils.isEmpty(targetId) ? AppUtils.getLoginId() : targetId, new NetHttpCallBack<DoctorQueryDoctorInfoResponse>() {
            @Override
            public void onSuccess(DoctorQueryDoctorInfoResponse data) {
                if (data != null) {
                    if (data != null) {
                        // Stored for later use by the QR code and share actions.
                        touxiang = data.getDoctorinfo().getTouxiang();
                        recommendCode = data.getDoctorinfo().getTj_code();
                        // The header comes from the server only for another doctor, since one's
                        // own header was already filled from local data in initWidget; the follow
                        // button is shown with the image for the current follow state.
                        if (!TextUtils.isEmpty(targetId) && !targetId.equals(AppUtils.getLoginId())) {
                            Core.getKJBitmap().display(me_photo, data.getDoctorinfo().getTouxiang(),
                                                           cn.rongcloud.im.R.mipmap.me_photo, 0, 0, null);
                            name.setText(data.getDoctorinfo().getName());
                            titleTv.setText(data.getDoctorinfo().getName());
                            // An is_care of 1 means followed.
                            isCare = 1 == data.getDoctorinfo().getIs_care();
                            gzTv.setVisibility(View.VISIBLE);
                            setImageGuanzhu(!isCare);
                        }
                        // If the sex matches neither the boy nor the girl name, the icon keeps
                        // whatever the layout set.
                        if (!TextUtils.isEmpty(data.getDoctorinfo().getSex()) && SexType.BOY.getName().equals(data.getDoctorinfo().getSex())) {
                            sexIv.setImageResource(cn.rongcloud.im.R.mipmap.icon_sex_boy);
                        } else if (!TextUtils.isEmpty(data.getDoctorinfo().getSex()) && SexType.GIRL.getName()
                                                                                                    .equals(data
                                                                                                                    .getDoctorinfo()
                                                                                                                    .getSex())) {
                            sexIv.setImageResource(cn.rongcloud.im.R.mipmap.icon_sex_girl);
                        }
                        // Only an is_local value of exactly "1" gets the local label; anything
                        // else, including null, gets the remote one.
                        if (!TextUtils.isEmpty(data.getDoctorinfo().getIs_local()) && "1".equals(data.getDoctorinfo().getIs_local())) {
                            isLocalTv.setText(
                                    data.getDoctorinfo().getYs_xl() + " " + data.getDoctorinfo().getYs_zw() + (
                                            " 本地医生"));
                        } else {
                            isLocalTv.setText(
                                    data.getDoctorinfo().getYs_xl() + " " + data.getDoctorinfo().getYs_zw() + (
                                            " 远程医生"));
                        }
                        locationTv.setText(data.getDoctorinfo()
                                               .getProvince() + " " + data.getDoctorinfo()
                                                                          .getCity() + " " + data.getDoctorinfo()
                                                                                                .getCounty());
                        // Fills the four hour and minute views from the free-time text.
                        parseTime(data.getDoctorinfo().getFree_time());
                        pj_cnt.setText("评价总数：" + data.getDoctorinfo().getPj_cnt());
                        pjCountTv.setText(data.getDoctorinfo().getPj_cnt() + "");

                        gz_cnt.setText(data.getDoctorinfo().getCare_cnt() + "");
                        zx_cnt.setText(data.getDoctorinfo().getFw_cnt() + "");
                        hospital_name.setText(data.getDoctorinfo()
                                                  .getYs_ks() + "　" + data.getDoctorinfo().getYs_yy());
                        // Status "1" and "2" pick their own icons; any other value, including
                        // null, gets the third icon.
                        if ("1".equals(data.getDoctorinfo().getStatus())) {
                            onlineStatusIm.setImageResource(R.mipmap.icon_online_status_1);
                        } else if ("2".equals(data.getDoctorinfo().getStatus())) {
                            onlineStatusIm.setImageResource(R.mipmap.icon_online_status_2);
                        } else {
                            onlineStatusIm.setImageResource(R.mipmap.icon_online_status_3);
                        }
                        // A positive fee shows as a per-visit price, for example 20 becomes
                        // (20元/次); zero or less shows the free-consultation label. The same rule
                        // repeats for the next three fees.
                        if (data.getDoctorinfo().getTw_fee() > 0) {
                            twFreeTv.setText("(" + data.getDoctorinfo().getTw_fee() + "元/次)");
                        } else {
                            twFreeTv.setText("免费咨询");
                        }
                        if (data.getDoctorinfo().getSp_fee() > 0) {
                            spFreeTv.setText("(" + data.getDoctorinfo().getSp_fee() + "元/次)");
                        } else {
                            spFreeTv.setText("免费咨询");
                        }
                        if (data.getDoctorinfo().getYy_fee() > 0) {
                            yyFreeTv.setText("(" + data.getDoctorinfo().getYy_fee() + "元/次)");
                        } else {
                            yyFreeTv.setText("免费咨询");
                        }
                        if (data.getDoctorinfo().getBy_fee() > 0) {
                            byFreeTv.setText("(" + data.getDoctorinfo().getBy_fee() + "元/次)");
                        } else {
                            byFreeTv.setText("免费咨询");
                        }


                        introduce.setText(data.getDoctorinfo().getIntroduce());
                        ys_scjb.setText(data.getDoctorinfo().getYs_scjb());
                        // star rating images are consecutive resources starting at this id
                        serviceIv.setImageResource(data.getDoctorinfo().getService_start() + 2131558651);
                        suduIv.setImageResource(data.getDoctorinfo().getEffect_start() + 2131558651);
                        degreeTv.setText(data.getDoctorinfo().getDegree());
                    }
                    // Reviews are appended to mDats rather than replacing it, and query runs once
                    // from initWidget.
                    if (data.getPj_arrs() != null && !data.getPj_arrs().isEmpty()) {
                        mDats.addAll(data.getPj_arrs());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }


    /**
     * The index of a review row, where -1 means none; onActivityResult refreshes a row only when
     * this is above -1.
     */
    private int position = -1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK, non-null data and a chosen row leads to a refresh
        // of that single row.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null && position > -1) {
            data.getStringExtra("hf_content");
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Takes the opposite of the follow state: false draws guanzhu_true and true draws
     * guanzhu_false, which is why callers pass the inverse of isCare, or the old value before
     * flipping it.
     */
    private void setImageGuanzhu(boolean guanzhu) {
        if (!guanzhu) {
            gzTv.setBackgroundResource(R.mipmap.guanzhu_true);
        } else {
            gzTv.setBackgroundResource(R.mipmap.guanzhu_false);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
    }


    /**
     * Forwards the new checked state to getSchedule, which fetches the schedule on first use and
     * otherwise shows or hides it.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {
        getSchedule(b);
    }
}
