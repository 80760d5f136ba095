/*
 * Drives the lower part of a doctor's profile screen from one root view. The constructor wraps the
 * view in a RecyclerViewHolder and wires three vertical lists for comments, consultations and
 * consult records. setDoctorDetail stores the doctor and then fills the header, fees, free time,
 * star ratings and schedule tabs. Consult-button and schedule clicks go back to the caller through
 * MenuItemClick, while list headers open their own activities. setDoctorDetail must run with a
 * non-null doctor before showRiCheng, because only that path creates the schedule views.
 */
package com.syrirel.serverlib.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.CommentListActivity;
import com.syrirel.serverlib.activity.ConsiliaListActivity;
import com.syrirel.serverlib.activity.ZixunRecordActivity;
import com.syrirel.serverlib.bean.CommentInfo;
import com.syrirel.serverlib.bean.ConsiliaInfo;
import com.syrirel.serverlib.bean.DoctorQueryDoctorInfoResponse;
import com.syrirel.serverlib.bean.ZiXunRecordInfo;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kymjs.kjframe.Core;

/**
 * 医生个人主页 RecyclerView 后面的内容复用
 * 包括：
 * 1，会诊列表内容设置
 * 2，咨询记录列表内容设置
 * 3，评论列表内容设置
 * 4，日程
 * 5，点击事件，部分交给 MenuItemClick 由调用的地方处理
 */
public class DoctorWorkRoomHelper implements View.OnClickListener {

    CommentAdatper mCommentAdatper;
    ConsiliaAdapter mConsiliaAdapter;
    RecordAdapter mRecordAdapter;
    DoctorQueryDoctorInfoResponse.DoctorinfoBean mDoctorInfo;
    Context mContext;
    /**
     * Receives the consult-button clicks together with their fee, and receives the request to
     * fetch the schedule.
     */
    private MenuItemClick mMenuItemClick;
    /**
     * This same list instance is handed to CommentAdatper, so appending to it in
     * notifyCommentAdapter is enough to change what the comment list shows.
     */
    List<CommentInfo> commentInfoList;
    RecyclerViewHolder mHolder;

    /**
     * Set by showRiCheng. Once true, the schedule toggle shows the cached texts instead of asking
     * the caller to fetch them again.
     */
    boolean hadGetRiCheng;
    RadioGroup mInfoRg;
    TextView mContentTv;
    LinearLayout richeng_layout;//日程布局
    /**
     * These start empty, so any tab picked before showRiCheng runs shows its placeholder text.
     */
    String tingZhenStr = "";
    String menzhenStr = "";
    String jiezhenStr = "";



    /**
     * The three lists are bound here, before any doctor data arrives, because setDoctorDetail and
     * the notify methods rely on the adapters already existing.
     */
    public DoctorWorkRoomHelper(Context context, View rootView, MenuItemClick menuItemClick) {
        mContext = context;
        mMenuItemClick = menuItemClick;
        mHolder = new RecyclerViewHolder(context, rootView);

        // This list must exist before bindCommentRecyleView, which passes it to the comment
        // adapter.
        commentInfoList = new ArrayList<>();
        bindCommentRecyleView();
        bindConsiliaRecyclerview();
        bindRecordRecyclerview();
    }

    public void bindCommentRecyleView() {
        RecyclerView commentRecyclerview = (RecyclerView) mHolder.getView(R.id.commentRecyclerview);
        // Each list uses FullyLinearLayoutManager, the same layout manager for all three.
        commentRecyclerview.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mCommentAdatper = new CommentAdatper(commentInfoList);
        commentRecyclerview.setAdapter(mCommentAdatper);
    }


    public void bindConsiliaRecyclerview() {
        RecyclerView mConsiliaRecyclerview = (RecyclerView) mHolder.getView(R.id.consiliaRecyclerview);
        mConsiliaRecyclerview.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mConsiliaAdapter = new ConsiliaAdapter(mContext, 1);
        mConsiliaRecyclerview.setAdapter(mConsiliaAdapter);

    }

    public void bindRecordRecyclerview() {
        RecyclerView mRecordRecyclerview = (RecyclerView) mHolder.getView(R.id.recordRecyclerview);
        mRecordRecyclerview.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mRecordAdapter = new RecordAdapter(mContext);
        mRecordRecyclerview.setAdapter(mRecordAdapter);
    }


    /**
     * Fills the profile header from mDoctorInfo. The click listeners are set even when no doctor
     * is present, but onClick ignores every click until one is.
     */
    private void bindTopView() {
        // When the logged-in user is this doctor, the three consult buttons are greyed and get no
        // click listener, so a doctor cannot consult themself.
        if (mDoctorInfo != null && TextUtils.equals(AppUtils.getLoginId(), mDoctorInfo.getDoctor_id())) {
            mHolder.getView(R.id.tuwenBtn).setBackgroundResource(R.drawable.shape_corner_rect_gury);
            mHolder.getView(R.id.shipinbtn).setBackgroundResource(R.drawable.shape_corner_rect_gury);
            mHolder.getView(R.id.yuyinBtn).setBackgroundResource(R.drawable.shape_corner_rect_gury);
        } else {
            mHolder.setClickListener(R.id.tuwenBtn, this);
            mHolder.setClickListener(R.id.shipinbtn, this);
            mHolder.setClickListener(R.id.yuyinBtn, this);
        }

        // These four targets get listeners regardless of who is logged in.
        mHolder.setClickListener(R.id.querytime_tv, this);
        mHolder.setClickListener(R.id.consiliaLayout, this);
        mHolder.setClickListener(R.id.recordLayout, this);
        mHolder.setClickListener(R.id.commentLayout, this);
        // With no doctor, the method stops here, leaving the texts, ratings and schedule views
        // unset. initRiCheng is not reached in that case.
        if (mDoctorInfo == null) return;
        mHolder.setText(R.id.tv_my_username, mDoctorInfo.getName());
        mHolder.setText(R.id.xueli_tv, mDoctorInfo.getYs_xl());
        mHolder.setText(R.id.zhicheng_tv, mDoctorInfo.getYs_zw());
        if (TextUtils.isEmpty(mDoctorInfo.getYs_yy())) {
            mHolder.setText(R.id.hospital_tv, "所属医院未知");
        } else {
            mHolder.setText(R.id.hospital_tv, mDoctorInfo.getYs_yy());
        }
        if (TextUtils.isEmpty(mDoctorInfo.getYs_ks())) {
            mHolder.setText(R.id.keshi_tv, "所属科室未知");
        } else {
            mHolder.setText(R.id.keshi_tv, mDoctorInfo.getYs_ks());
        }

        mHolder.setText(R.id.shanchang_tv, mDoctorInfo.getYs_scjb());
        // Both the comment count and the rating count show the same pj_cnt value.
        mHolder.setText(R.id.fensicount_tv, "" + mDoctorInfo.getCare_cnt());
        mHolder.setText(R.id.servicecount_tv, String.valueOf(mDoctorInfo.getFw_cnt()));
        mHolder.setText(R.id.comment_count, String.valueOf(mDoctorInfo.getPj_cnt()));
        mHolder.setText(R.id.pingjiacount_tv, String.valueOf(mDoctorInfo.getPj_cnt()));

        Core.getKJBitmap().display(mHolder.getImageView(R.id.img_my_portrait), mDoctorInfo.getTouxiang(),
                cn.rongcloud.im.R.mipmap.me_photo, 0, 0, null);

        // Each fee label shows its fee, free only when it is 0.
        mHolder.setText(R.id.tuwenfee_tv, mDoctorInfo.getTw_fee() == 0 ? "[ 免费 ]" : "[ " + mDoctorInfo.getTw_fee() + "元 ]");
        mHolder.setText(R.id.yuyinfee_tv, mDoctorInfo.getYy_fee() == 0 ? "[ 免费 ]" : "[ " + mDoctorInfo.getYy_fee() + "元 ]");
        mHolder.setText(R.id.shipinfee_tv, mDoctorInfo.getSp_fee() == 0 ? "[ 免费 ]" : "[ " + mDoctorInfo.getSp_fee() + "元 ]");
        // The monthly-plan end date row is hidden every time the header is bound.
        mHolder.getView(R.id.baoyueenddate_layout).setVisibility(View.GONE);
        mHolder.setText(R.id.jainjie_tv, mDoctorInfo.getIntroduce());


        // 取出空闲时间中的数字，依次为起始时、分和结束时、分
        String freeTime = mDoctorInfo.getFree_time();
        // Every non-digit is removed, so "08:30-17:45" becomes "08301745" and splits into 08, 30,
        // 17 and 45. A null free time becomes an empty string and yields no digits.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(freeTime == null ? "" : freeTime);
        String freeTimeDigits = m.replaceAll("").trim();


        String startH = ""; //起始时间 （小时）
        String startM = ""; // 起始时间（分钟）
        String endH = "";  //结束时间（小时）
        String endM = ""; //结束时间 （分钟）
        // The split needs at least eight digits, so a shorter digit string leaves the times unset.
        if (freeTimeDigits.length() >= 8) {
            // Only the first eight digits are used. A single-digit hour such as "8:30-17:45" gives
            // only seven digits, so all four time views keep whatever text they had before.
            startH = freeTimeDigits.substring(0, 2);
            startM = freeTimeDigits.substring(2, 4);
            endH = freeTimeDigits.substring(4, 6);
            endM = freeTimeDigits.substring(6, 8);

            mHolder.setText(R.id.starthour_tv, startH);
            mHolder.setText(R.id.startsecond_tv, startM);
            mHolder.setText(R.id.endhour_tv, endH);
            mHolder.setText(R.id.endsecondtime_tv, endM);

        }

        setPingFenInfo(mDoctorInfo, mHolder);

        // This runs on every bind, so it re-registers the tab listener and selects the stop-clinic
        // tab each time the doctor detail is set.
        initRiCheng(mHolder);

    }

    /**
     * 服务和疗效星级：0 到 5 分别显示对应星级图片
     *
     * @param bean
     * @param mHolder
     */
    private void setPingFenInfo(DoctorQueryDoctorInfoResponse.DoctorinfoBean bean, RecyclerViewHolder mHolder) {
        //服务评分星级
        int serviceStar = bean.getService_start();
        // A rating outside 0 to 5 matches no case, so the image is left unchanged; the same holds
        // for the effect rating below.
        switch (serviceStar) {
            case 0:
                mHolder.setImageResDrawable(R.id.servicescore_iv, R.mipmap.star_0);
                break;
            case 1:
                mHolder.setImageResDrawable(R.id.servicescore_iv, R.mipmap.star_1);
                break;
            case 2:
                mHolder.setImageResDrawable(R.id.servicescore_iv, R.mipmap.star_2);
                break;
            case 3:
                mHolder.setImageResDrawable(R.id.servicescore_iv, R.mipmap.star_3);
                break;
            case 4:
                mHolder.setImageResDrawable(R.id.servicescore_iv, R.mipmap.star_4);
                break;
            case 5:
                mHolder.setImageResDrawable(R.id.servicescore_iv, R.mipmap.star_5);
                break;

        }
        //疗效评分星级
        int effectStar = bean.getEffect_start();
        switch (effectStar) {
            case 0:
                mHolder.setImageResDrawable(R.id.speed_iv, R.mipmap.star_0);
                break;
            case 1:
                mHolder.setImageResDrawable(R.id.speed_iv, R.mipmap.star_1);
                break;
            case 2:
                mHolder.setImageResDrawable(R.id.speed_iv, R.mipmap.star_2);
                break;
            case 3:
                mHolder.setImageResDrawable(R.id.speed_iv, R.mipmap.star_3);
                break;
            case 4:
                mHolder.setImageResDrawable(R.id.speed_iv, R.mipmap.star_4);
                break;
            case 5:
                mHolder.setImageResDrawable(R.id.speed_iv, R.mipmap.star_5);
                break;

        }
        //满意度
        String degee = bean.getDegree();
        mHolder.setText(R.id.manyidu_tv, degee);
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored until a doctor is set. Because bindTopView reaches initRiCheng
        // whenever a doctor is set, the schedule views exist in every branch below.
        if (mDoctorInfo == null) return;
        switch (v.getId()) {
            case R.id.yuyinBtn://语音
                // Each consult button passes its own fee, so the caller can decide on free or paid
                // handling.
                mMenuItemClick.clickRealTime(v, mDoctorInfo.getYy_fee());
                break;
            case R.id.shipinbtn://视频
                mMenuItemClick.clickRealTime(v, mDoctorInfo.getSp_fee());
                break;
            case R.id.tuwenBtn://图文
                mMenuItemClick.clickRealTime(v, mDoctorInfo.getTw_fee());
                break;
            case R.id.querytime_tv://日程
                // The schedule button toggles. A visible schedule is hidden. Otherwise, the first
                // click asks the caller to fetch the schedule, and showRiCheng then makes it
                // visible. Later clicks just show the cached texts.
                if (richeng_layout.getVisibility() == View.VISIBLE) {
                    richeng_layout.setVisibility(View.GONE);
                    return;
                }
                if (!hadGetRiCheng) {
                    mMenuItemClick.toQueryTime();
                } else {
                    richeng_layout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.consiliaLayout: //会诊列表
                Intent consiliaIntent = new Intent(mContext, ConsiliaListActivity.class);
                // The consultation list is opened for this doctor rather than for the user's own
                // center.
                consiliaIntent.putExtra("isFromMyCenter", false);
                consiliaIntent.putExtra("doctorId", mDoctorInfo.getDoctor_id());
                mContext.startActivity(consiliaIntent);
                break;
            case R.id.recordLayout: // 咨询服务记录
                ZixunRecordActivity.lunch(mContext, mDoctorInfo.getDoctor_id());
                break;
            case R.id.commentLayout: //评论
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("doctorId", mDoctorInfo.getDoctor_id());
                mContext.startActivity(intent);
                break;
        }

    }


    /**
     * Hands the doctor id to the record adapter before the header is bound. A null doctor skips
     * that step, and bindTopView then stops after setting the listeners.
     */
    public void setDoctorDetail(DoctorQueryDoctorInfoResponse.DoctorinfoBean doctorInfo) {
        mDoctorInfo = doctorInfo;
        if (doctorInfo != null) mRecordAdapter.setDoctorId(doctorInfo.getDoctor_id());
        bindTopView();
    }


    public interface MenuItemClick {

        /**
         * Receives the clicked button and that button's fee.
         */
        void clickRealTime(View view, double fee);

        void toShowCommentList();

        void toQueryTime();

        void showYiAn();

        void showNoDoctor();
    }


    /**
     * 初始化日程的停诊、门诊、接诊切换
     *
     * @param mHolder
     */
    private void initRiCheng(RecyclerViewHolder mHolder) {
        mInfoRg = (RadioGroup) mHolder.getView(R.id.info_rg);
        mContentTv = mHolder.getTextView(R.id.content_tv);
        richeng_layout = (LinearLayout) mHolder.getView(R.id.richeng_layout);

        // Each tab shows its stored text, or a placeholder for that tab when the text is empty or
        // null: no stop-clinic, no clinic or no appointment info.
        mInfoRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                String content = "";
                String emptyStr = "";
                switch (checkedId) {
                    case R.id.tingzhen_rb:
                        content = tingZhenStr;
                        emptyStr = "暂无停诊信息";
                        break;
                    case R.id.menzhen_rb:
                        content = menzhenStr;
                        emptyStr = "暂无门诊信息";
                        break;
                    case R.id.jiezhen_rb:
                        content = jiezhenStr;
                        emptyStr = "暂无接诊信息";
                        break;
                }
                if (!TextUtils.isEmpty(content)) {
                    mContentTv.setText(content);
                } else {
                    mContentTv.setText(emptyStr);
                }
            }
        });
        // Selecting the stop-clinic tab makes the listener fill the content text, as long as that
        // tab was not already checked.
        mInfoRg.check(R.id.tingzhen_rb);

    }

    /**
     * 显示日程
     *
     * @param tingzhen
     * @param menzhen
     * @param jiezhen
     */
    public void showRiCheng(String tingzhen, String menzhen, String jiezhen) {
        tingZhenStr = tingzhen;
        menzhenStr = menzhen;
        jiezhenStr = jiezhen;
        hadGetRiCheng = true;
        // richeng_layout and mInfoRg are created only in initRiCheng, so this needs an earlier
        // setDoctorDetail with a non-null doctor.
        richeng_layout.setVisibility(View.VISIBLE);

        mInfoRg.check(R.id.tingzhen_rb);
        // The text is set directly because checking an already checked RadioButton does not fire
        // the listener again. This path shows the raw text without the empty placeholder.
        mContentTv.setText(tingzhen);
    }


    public void notifyCommentAdapter(List<CommentInfo> tempList) {
        if (tempList != null) {
            // New comments are appended to those already shown, with no removal of duplicates. A
            // null list is ignored.
            commentInfoList.addAll(tempList);
            mCommentAdatper.notifyDataSetChanged();

        }
    }

    public void notifyConsiliaAdapter(List<ConsiliaInfo> tempList) {
        mConsiliaAdapter.addList(true, tempList);
    }

    public void notifyRecordAdapter(List<ZiXunRecordInfo> tempList) {
        // The record adapter's doctor id comes from setDoctorDetail, whichever reply arrives first.
        mRecordAdapter.addList(true, tempList);

    }

}
