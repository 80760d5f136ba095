/*
 * Builds the doctor's personal-center screen and routes its taps. onCreateView inflates the layout
 * and points most tappable views at this fragment's onClick. Two agreement rows get their own
 * listeners that open fixed web pages. onResume re-reads the user name and avatar from AppUtils
 * each time the fragment resumes, so values changed elsewhere appear. onClick checks login first.
 * It then switches on the view id to start the matching activity, show the share dialog, or
 * confirm logout. The fragment casts getActivity() to MainActivity, so it must be hosted by one.
 */
package com.syrirel.serverlib.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.widget.TipDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.AdviceActivity;
import com.syrirel.serverlib.activity.AutoStartActivity;
import com.syrirel.serverlib.activity.CommentListOfMyActivity;
import com.syrirel.serverlib.activity.ConsiliaListActivity;
import com.syrirel.serverlib.activity.ConsultRecordListActivity2;
import com.syrirel.serverlib.activity.DoctorAssistantListActivity;
import com.syrirel.serverlib.activity.DoctorListActivity;
import com.syrirel.serverlib.activity.DoctorWorkRoomActivity;
import com.syrirel.serverlib.activity.ForgetPasswordActivity;
import com.syrirel.serverlib.activity.MSAboutActivity;
import com.syrirel.serverlib.activity.MSGroupListActivity;
import com.syrirel.serverlib.activity.MSReferralListActivity;
import com.syrirel.serverlib.activity.MSSettingActivity;
import com.syrirel.serverlib.activity.MainActivity;
import com.syrirel.serverlib.activity.PersonInfoActivity;
import com.syrirel.serverlib.activity.PrescriptionTypeSelectActivity;
import com.syrirel.serverlib.activity.QRCodeActivity;
import com.syrirel.serverlib.activity.TuikuanRecordListActivity;
import com.syrirel.serverlib.activity.VisitGroupActivity;
import com.syrirel.serverlib.base.BaseFragment;
import com.syrirel.serverlib.base.WebActivity;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.ShareUtilsDialog;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys read in onCreate. newInstance stores an empty Bundle, so both reads find no
     * value and the params stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Assigned in onCreateView and updated in onResume, which therefore depends on the view having
     * been created first.
     */
    private RoundImageView mePhotoIv;
    /**
     * Cleared in onDetach. onButtonPressed forwards to it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private TextView userNameTv;

    public MeFragment() {

    }

    /**
     * Gives the fragment an empty argument Bundle, so getArguments() is non-null in onCreate even
     * though it holds no keys.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment created without arguments, for example through the public
        // constructor.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ms_me, container, false);
        mePhotoIv = (RoundImageView) view.findViewById(R.id.me_photo);
        mePhotoIv.setBorderThickness(3);
        mePhotoIv.setOnClickListener(this);
        // All of these rows share the one onClick below, which dispatches on view id. A new row
        // needs both a listener here and a matching case there, or its taps fall through the
        // switch and do nothing.
        view.findViewById(R.id.wodeluli).setOnClickListener(this);
        view.findViewById(R.id.resetPassTv).setOnClickListener(this);
        view.findViewById(R.id.exitTv).setOnClickListener(this);
        view.findViewById(R.id.adviceTv).setOnClickListener(this);
        view.findViewById(R.id.tow_code_iv).setOnClickListener(this);
        view.findViewById(R.id.myValueTv).setOnClickListener(this);
        view.findViewById(R.id.shareTv).setOnClickListener(this);
        view.findViewById(R.id.myVisit).setOnClickListener(this);
        view.findViewById(R.id.myGroup).setOnClickListener(this);
        view.findViewById(R.id.sysSettingTv).setOnClickListener(this);
        view.findViewById(R.id.aboutTv).setOnClickListener(this);
        view.findViewById(R.id.yianfenxiangTv).setOnClickListener(this);
        view.findViewById(R.id.doctorListTv).setOnClickListener(this);
        view.findViewById(R.id.mychufangTv).setOnClickListener(this);
        view.findViewById(R.id.autoStartTv).setOnClickListener(this);
        view.findViewById(R.id.settingTv).setOnClickListener(this);
        view.findViewById(R.id.doctorAssistantTv).setOnClickListener(this);
        view.findViewById(R.id.tuikuanTv).setOnClickListener(this);
        view.findViewById(R.id.historyTv).setOnClickListener(this);
        view.findViewById(R.id.referralListTv).setOnClickListener(this);
        // The service and privacy rows use their own listeners instead of onClick, so they skip
        // the login check and open their fixed agreement pages for logged-out users too. This id
        // comes from cn.rongcloud.im.R, not this module's R.
        view.findViewById(cn.rongcloud.im.R.id.serviceTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startUrl(getActivity(), "https://www.clinic.example/YWZ_CHAT/ywz/read_agreement?typ=3");
            }
        });
        view.findViewById(R.id.privacyTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startUrl(getActivity(), "https://www.clinic.example/YWZ_CHAT/ywz/read_agreement?typ=5");
            }
        });
        TextView recommendTv = (TextView) view.findViewById(R.id.recommendTv);
        // The recommend code is read once, when the view is built. Unlike the name and photo, it
        // is not refreshed in onResume.
        recommendTv.setText("我的推荐码：" + AppUtils.getRecommendCode());
        // Uses the cn.rongcloud.im.R id. The onClick switch matches that same id for the name
        // text.
        userNameTv = (TextView) view.findViewById(cn.rongcloud.im.R.id.userNameTv);
        userNameTv.setOnClickListener(this);
        return view;
    }

    /**
     * Forwards the uri only when a listener is set; otherwise the call is a no-op.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume. The photo is loaded only when AppUtils has a non-empty URL, and
        // the me_photo mipmap is shown if loading fails. With no URL, the image view keeps
        // whatever it already showed.
        userNameTv.setText(AppUtils.getUserName());
        if (!TextUtils.isEmpty(AppUtils.getPhoto())) {
            new KJBitmap.Builder()
                    .imageUrl(AppUtils.getPhoto())
                    .view(mePhotoIv)
                    .errorBitmapRes(cn.rongcloud.im.R.mipmap.me_photo)
                    .display();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // This gate covers every id routed to onClick, including logout and share. A logged-out
        // tap only triggers MainActivity's login prompt.
        if (!AppUtils.isLogin()) {
            ((MainActivity) getActivity()).showLoginDilog();
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.wodeluli:
                // Opens the work room of the logged-in doctor, identified by the login id.
                DoctorWorkRoomActivity.startAction(getActivity(), AppUtils.getLoginId());
                break;
            case R.id.resetPassTv://修改密码
                intent = new Intent(getContext(), ForgetPasswordActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.exitTv://退出登陆
                TipDialog exitDialog = new TipDialog(getActivity());
                exitDialog.setTitle("退出提示");
                exitDialog.setTipMsg("是否退出登录?");
                // Logout waits for the user to confirm and then for MainActivity.updateUserStatus
                // to report success. Only then is local state touched.
                exitDialog.setOnSubmitListener(new BaseDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit() {
                        ((MainActivity) getActivity()).updateUserStatus(3, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                AppUtils.clearCache();
                                // clearCache is called before System.exit(0) because nothing after
                                // exit runs; the process ends here.
                                System.exit(0);
                            }
                        });
                    }
                });
                exitDialog.show();
                break;
            case R.id.adviceTv://意见反馈
                intent = new Intent(getContext(), AdviceActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tow_code_iv://二维码
                intent = new Intent(getContext(), QRCodeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.myValueTv://我的评价
                intent = new Intent(getContext(), CommentListOfMyActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.myVisit://我的会诊
                intent = new Intent(getContext(), VisitGroupActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.myGroup://我的圈子
                MSGroupListActivity.startAction(getActivity(), 1);
                break;
            case R.id.aboutTv://关于
                intent = new Intent(getContext(), MSAboutActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.doctorListTv://推广的医生列表
                intent = new Intent(getContext(), DoctorListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.mychufangTv://我的处方
                intent = new Intent(getContext(), PrescriptionTypeSelectActivity.class);
                // The logged-in id is passed as targetId, so the prescription screen opens for
                // this doctor.
                intent.putExtra("targetId", AppUtils.getLoginId());
                startActivity(intent);
                break;
            case R.id.yianfenxiangTv:
                //我的医案分享
                intent = new Intent(getContext(), ConsiliaListActivity.class);
                // Tells the list screen it was opened from this personal center.
                intent.putExtra("isFromMyCenter", true);
                startActivity(intent);
                break;
            case R.id.shareTv://推荐给朋友
                ShareUtilsDialog shareUtilsDialog = new ShareUtilsDialog(getActivity());
                // When the user has no photo, the shared image falls back to a fixed image URL.
                // The shared link carries the login id as its doctor_id query value.
                shareUtilsDialog.setShareTitle("云诊室")
                        .setDesc(getString(R.string.client_info))
                        .setShareType(4)
                        .setImageUrl(!TextUtils.isEmpty(AppUtils.getPhoto()) ? AppUtils.getPhoto() : "https://mmbiz.qlogo.cn/mmbiz_png/K9BygcrYTdZHuicnGc5VPFMiahhnu8LwFEYiccAvqiaLPiajtm1SNn2p0H1hDJvPaTOz5UiaNeAlE32Pg6C9Vd3iaXJPw/0?wx_fmt=png")
                        .setUrl("http://www.clinic.example/YWZ_CHAT/ywz/sp_share_doctor_info?doctor_id=" + AppUtils.getLoginId())
                        .show();
                break;
            // Tapping either the name text or the avatar opens the same profile screen.
            case cn.rongcloud.im.R.id.userNameTv:
            case R.id.me_photo:
                intent = new Intent(getContext(), PersonInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.autoStartTv:
                //自动接诊
                startActivity(new Intent(getActivity(), AutoStartActivity.class));
                break;
            case R.id.settingTv:
                //设置
                startActivity(new Intent(getActivity(), MSSettingActivity.class));
                break;
            case R.id.doctorAssistantTv:
                //医生助理
                startActivity(new Intent(getContext(), DoctorAssistantListActivity.class));
                break;
            case R.id.tuikuanTv:
                //退款记录列表
                startActivity(new Intent(getActivity(), TuikuanRecordListActivity.class));
                break;
            case R.id.historyTv:
                //会诊记录列表
                startActivity(new Intent(getActivity(), ConsultRecordListActivity2.class));
                break;
            case R.id.referralListTv:
                //转诊记录列表
                startActivity(new Intent(getActivity(), MSReferralListActivity.class));
                break;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
