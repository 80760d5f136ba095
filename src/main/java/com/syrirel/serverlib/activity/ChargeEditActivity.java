/*
 * Edits a doctor's four fee fields. The DoctorInfo passed in the intent prefills the fields. The
 * save button triggers checkDatas, which checks and parses the fields, and saveFree posts them as
 * update columns. On success the updated DoctorInfo is returned as the activity result and the
 * screen closes. The parsed values are kept in fields so the asynchronous callback can copy them
 * into DoctorInfo.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.bean.DoctorInfo;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;

import org.kymjs.kjframe.ui.BindView;

/**
 * description:费用标准
 */
public class ChargeEditActivity extends MSBaseToolbarActivity {

    @BindView(id = R.id.by_fee_et)
    private EditText by_fee_et;

    @BindView(id = R.id.tw_fee_et)
    private EditText tw_fee_et;

    @BindView(id = R.id.yy_fee_et)
    private EditText yy_fee_et;

    @BindView(id = R.id.sp_fee_et)
    private EditText sp_fee_et;

    private DoctorInfo doctorInfo;


    /**
     * Set in checkDatas and read in the save callback. They match what was sent only after all
     * four fields parsed.
     */
    private double by_fee_value;
    private double tw_fee_value;
    private double yy_fee_value;
    private double sp_fee_value;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_charge_edit);
    }


    @Override
    public void initData() {
        super.initData();
        // Null if the caller passed no "data" extra, and every use below checks for that.
        doctorInfo = getIntent().getParcelableExtra("data");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("费用标准");

        if (doctorInfo != null) {
            // Only positive fees are prefilled, so a stored fee of 0 leaves the field empty and
            // the user must type a value before saving.
            if (doctorInfo.getBy_fee() > 0) {
                by_fee_et.setText(doctorInfo.getBy_fee() + "");
            }

            if (doctorInfo.getTw_fee() > 0) {
                tw_fee_et.setText(doctorInfo.getTw_fee() + "");
            }

            if (doctorInfo.getYy_fee() > 0) {
                yy_fee_et.setText(doctorInfo.getYy_fee() + "");
            }

            if (doctorInfo.getSp_fee() > 0) {
                sp_fee_et.setText(doctorInfo.getSp_fee() + "");
            }
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.saveBt) {
            checkDatas();
        }
    }

    private void checkDatas() {
        String by_fee = by_fee_et.getText().toString().trim();
        // Fields are checked in the order monthly, picture, voice, video, and only the first empty
        // one is reported.
        if (TextUtils.isEmpty(by_fee)) {
            ToastUtil.showToast("请输入包月费率");
            return;
        }

        String tw_fee = tw_fee_et.getText().toString().trim();
        if (TextUtils.isEmpty(tw_fee)) {
            ToastUtil.showToast("请输入图片费率");
            return;
        }

        String yy_fee = yy_fee_et.getText().toString().trim();
        if (TextUtils.isEmpty(yy_fee)) {
            ToastUtil.showToast("请输入语音费率");
            return;
        }

        String sp_fee = sp_fee_et.getText().toString().trim();
        if (TextUtils.isEmpty(sp_fee)) {
            ToastUtil.showToast("请输入视频费率");
            return;
        }

        // A failed parse stops before saveFree, so nothing is sent. Values parsed before the
        // failure stay in the fields but are not used. For example, "12.5" parses to 12.5 while
        // "12,5" throws.
        try {
            by_fee_value = Double.parseDouble(by_fee);
            tw_fee_value = Double.parseDouble(tw_fee);
            yy_fee_value = Double.parseDouble(yy_fee);
            sp_fee_value = Double.parseDouble(sp_fee);

            saveFree(new Column("by_fee", by_fee_value),
                    new Column("tw_fee", tw_fee_value),
                    new Column("yy_fee", yy_fee_value),
                    new Column("sp_fee", sp_fee_value));

        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.showToast("费率填写错误");
        }

    }


    /**
     * 保存费率
     */
    private void saveFree(Column... columns) {
        HashMap<String, Object> map = new HashMap<>();

        // The logged-in id and the doctor user type tell the server whose record to update.
        map.put("tid", AppUtils.getLoginId());
        map.put("type", UserType.Doctor.getValue());

        //要更新的字段
        map.put("update", JSON.toJSON(columns));
        // Posts the update, where the Column varargs have become a JSON array with one entry per
        // column, in the order they were passed.
        netUtil.post("sp_syn_update_pers_info", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("操作成功");
                // Without a DoctorInfo no result is set, so the caller receives Android's default
                // cancelled result even though the save succeeded.
                if (doctorInfo != null) {
                    doctorInfo.setBy_fee(by_fee_value);
                    doctorInfo.setTw_fee(tw_fee_value);
                    doctorInfo.setYy_fee(yy_fee_value);
                    doctorInfo.setSp_fee(sp_fee_value);

                    Intent intent = new Intent();
                    intent.putExtra("data", doctorInfo);
                    setResult(RESULT_OK, intent);
                }
                // finish runs in both branches, so any successful save closes the screen.
                finish();
            }

        });

    }
}
