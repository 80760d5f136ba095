/*
 * Shows one patient review, passed in the launching Intent under "data", and lets the doctor post
 * a reply to it. initData has to run before initWidget, because initWidget reads the rating, text
 * and user id from the CommentInfo stored in pjData. initWidget then requests the reviewer's
 * profile to fill in the avatar and name. The menu item sends the trimmed reply with the review's
 * t_id. On success it hands the text back to the caller as the "hf_content" extra with RESULT_OK.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.CommentInfo;
import com.syrirel.serverlib.bean.MSUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * Description:<回复评价>
 */

public class DoctorReplyActivity extends BaseActivity {

    @BindView(id = R.id.userIconIv)
    private RoundImageView userIconIv;
    @BindView(id = R.id.ratingbar)
    private RatingBar ratingbar;
    @BindView(id = R.id.pj_content)
    private TextView pj_content;
    @BindView(id = R.id.hf_content_et)
    private EditText hf_content_et;
    /**
     * The review being answered. It is set once in initData and read by every later step, so the
     * "data" extra is required.
     */
    private CommentInfo pjData;
    @BindView(id = cn.rongcloud.im.R.id.nameTv)
    private TextView nameTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_doctor_reply);
    }

    @Override
    public void initData() {
        super.initData();
        pjData = (CommentInfo) this.getIntent().getParcelableExtra("data");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ratingbar.setRating(pjData.getPj_mark());
        pj_content.setText(pjData.getPj_content());
        // The request is asynchronous, so the avatar and name stay at their layout defaults until
        // onSuccess runs.
        queryPatientInfo();
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_item:
                // Leaving through navigation never calls setResult, so the caller gets no reply
                // text.
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.menu_item:
                doctorReplyUser();
                break;
        }
    }

    /**
     * 查询患者信息
     */
    private void queryPatientInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", pjData.getUser_id());
        netUtil.get("sp_base_query_user_info", params, new NetHttpCallBack<MSUserInfo>() {
            @Override
            public void onSuccess(MSUserInfo MSUserInfo) {
                // TextUtils.isEmpty also treats a null touxiang as empty, so a profile without an
                // avatar gets the bundled me_photo.
                if (TextUtils.isEmpty(MSUserInfo.getTouxiang())) {
                    userIconIv.setImageResource(cn.rongcloud.im.R.mipmap.me_photo);
                } else {
                    Core.getKJBitmap().display(userIconIv, MSUserInfo.getTouxiang());
                }
                nameTv.setText(MSUserInfo.getName());
            }
        });
    }


    private void doctorReplyUser() {
        // Trimming makes whitespace-only input count as empty, and that input is rejected before
        // any request is sent.
        final String content = hf_content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("回复内容不能能为空！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The reply is linked to the review only through its t_id.
        params.put("t_id", pjData.getT_id());
        params.put("hf_content", content);
        netUtil.post("sp_doctor_reply_user", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.showToast("回复成功");
                // The sent text goes back to the caller, so it can show the reply without
                // reloading.
                Intent intent = new Intent();
                intent.putExtra("hf_content", content);
                setResult(RESULT_OK, intent);
                // 当前Activity设置了setResult，使用finish或者实现finishAfterTransition()方法后，
                // 调用方的onActivityResult方法就会被调用，并传递当前的intent。
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

}
