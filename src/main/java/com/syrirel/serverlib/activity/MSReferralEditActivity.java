/*
 * Lets the user pick a hospital for the referral of the chat partner named by the "targetId"
 * extra, then submits it. Tapping contentTv loads the hospital list once, fills hospitalBeens and
 * builds a selection dialog. Picking an item stores the hospital name as the text of contentTv and
 * its code as the tag. The toolbar menu then posts the referral with that tag as yy_id. On success
 * it sends a private text message to the same target through RongIM and closes the screen.
 */
package com.syrirel.serverlib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.HospitalBean;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.callkit.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

public class MSReferralEditActivity extends BaseActivity {

    @BindView(id = R.id.contentTv, click = true)
    private TextView contentTv;

    /**
     * Id of the user being referred, read from the launching intent in initData; it is sent as
     * user_id and is also the target of the private follow-up message.
     */
    private String targetId;

    /**
     * Hospitals from the last non-empty list response, in the same order as the dialog items, so
     * the dialog's which argument indexes straight into this list.
     */
    private List<HospitalBean> hospitalBeens = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_referral_edit);
    }

    @Override
    public void initData() {
        super.initData();
        targetId = getIntent().getStringExtra("targetId");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("转诊填写");
        ((MSToolbar) mToolbar).setMenuText("保存");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReferral();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.contentTv:
                getHospitalsList();
                break;
        }
    }

    /**
     * 保存
     */
    private void saveReferral() {
        // The tag is set only when a hospital is picked from the dialog, so a null tag means
        // nothing has been chosen yet and no request is sent.
        if (contentTv.getTag() == null) {
            ToastUtil.showToast("请选择转诊医院");
            return;
        }
        String yy_id = contentTv.getTag().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", targetId);
        params.put("doctor_id", AppUtils.getLoginId());
        params.put("yy_id", yy_id);
        params.put("fee_typ", 1);
        params.put("zzmd", "转诊");
        params.put("bqpg", "");
        // Only onSuccess is overridden, so when the post does not succeed the screen stays open
        // and the chosen hospital is kept.
        netUtil.post("sp_tab_doctor_insert_zz", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                ToastUtil.showToast("转诊成功");
                // contentTv still shows the chosen hospital's name, and that name goes into the
                // message text for the referred user.
                TextMessage textMessage = TextMessage.obtain("您已成功转诊至：" + contentTv.getText().toString());
                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
                RongIM.getInstance().sendMessage(message, null, null, null, null);
                finish();
            }
        });
    }

    /**
     * When the cache is empty the list is fetched and a new dialog is built from the response;
     * otherwise the dialog built by an earlier fetch is shown again with no request. The lock
     * covers only starting the request, because the response is handled later in the callback.
     */
    private synchronized void getHospitalsList() {
        if (hospitalBeens.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("code", "ALL");
            netUtil.get("sp_get_hospitals_list", params, new NetHttpCallBack<JSONArray>() {
                @Override
                public void onSuccess(JSONArray res) {
                    if (res != null && res.size() > 0) {
                        // The list is cleared before refilling so that hospitalBeens and datas are
                        // filled in the same loop and share positions; a 3-item response gives
                        // indices 0 to 2 in both.
                        hospitalBeens.clear();
                        String[] datas = new String[res.size()];
                        for (int i = 0; i < res.size(); i++) {
                            HospitalBean hospitalBean = res.getObject(i, HospitalBean.class);
                            hospitalBeens.add(hospitalBean);
                            datas[i] = hospitalBean.getName();
                        }
                        // A dialog still on screen from an earlier response is dismissed before
                        // its replacement is created, so at most one list dialog from this method
                        // is showing.
                        if (hospitalListDialog != null && hospitalListDialog.isShowing()) {
                            hospitalListDialog.dismiss();
                            hospitalListDialog = null;
                        }
                        hospitalListDialog = new AlertDialog.Builder(mAty).setCustomTitle(createTitleView("医院选择")).setItems(datas, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                contentTv.setText(hospitalBeens.get(which).getName());
                                contentTv.setTag(hospitalBeens.get(which).getCode());
                            }
                        }).show();
                    } else {
                        ToastUtil.showToast("没有查询到科室信息");
                    }
                }
            });
        } else {
            // This branch runs only when the cache is non-empty, which happens only after a
            // successful response that also assigned hospitalListDialog.
            hospitalListDialog.show();
        }
    }

    private AlertDialog hospitalListDialog;

    /**
     * Builds the dialog's custom title as white 16sp text on the theme colour. The left padding is
     * converted from 20dp to pixels, while the top and bottom padding of 20 are passed as raw
     * pixels.
     */
    private View createTitleView(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setBackgroundColor(getResources().getColor(cn.rongcloud.im.R.color.theme_color));
        textView.setPadding(DensityUtils.dip2px(mCtx, 20), 20, 0, 20);
        return textView;
    }
}
