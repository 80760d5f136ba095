/*
 * Registration runs through three server calls that share state. sendMsg sends the code, keeps the
 * returned session id and tags verCodeTv with that phone number. Typing the sixth code character
 * runs verCode, and only its success enables the register button. regist then checks that the
 * phone still matches the tag and that the password is long enough before posting everything.
 * Sending a new code disables the button again, so every code must be verified anew.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.constant.APIContant;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 注册：手机号、短信验证码、密码；成功后把手机号带回登录页（结果码 LoginActivity.REQUEST_LOGIN）
 */
public class RegistActivity extends BaseActivity {

    @BindView(id = R.id.phoneEt)
    private EditText phoneEt;

    @BindView(click = true, id = R.id.verCodeTv)
    private TextView verCodeTv;

    @BindView(id = R.id.verCodeEt)
    private EditText verCodeEt;

    @BindView(id = R.id.passwordEt)
    private EditText passwordEt;

    @BindView(click = true, id = R.id.registBt)
    private Button registBt;

    /**
     * Set by a successful SMS request and sent with both verification and registration; it is null
     * until then.
     */
    private String sessionId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_regist);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("注册");
        // The button stays disabled until a code is verified.
        registBt.setEnabled(false);
        verCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, so the check runs whenever the length becomes exactly 6,
                // whether by typing or by deleting down from 7.
                if (charSequence.length() == 6) {
                    verCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.verCodeTv) {
            sendMsg();
        } else if (id == R.id.registBt) {
            regist();
        }
    }

    private void sendMsg() {
        final String phone = phoneEt.getText().toString().trim();
        // Only the length is checked: a ten-character entry is refused, while any text of 11 or
        // more characters passes.
        if (phone.length() < 11) {
            showToast("手机号码格式不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("oper", 1);
        params.put("type", UserType.Doctor.getValue());
        netUtil.post(APIContant.SEND_SMS, params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("短信发送成功");
                sessionId = jsonObject.getString("sessionid");
                // The tag records which phone the code went to, so regist can compare against it
                // later.
                verCodeTv.setTag(phone);
                registBt.setEnabled(false);
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showToast("短信发送失败");
            }
        });
    }

    private void verCode() {
        // Before any SMS succeeds there is no session, so a complete code does nothing.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("code", verCodeEt.getText().toString().trim());
        netUtil.get(APIContant.VERIFY_CODE, params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("验证成功");
                registBt.setEnabled(true);
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                showToast("验证码错误");
                // Clearing the field fires onTextChanged with length 0, which does not start
                // another check.
                verCodeEt.setText("");
            }
        });
    }

    private void regist() {
        final String phone = phoneEt.getText().toString().trim();
        // getTag is null before any SMS, so equals fails then too; a code sent to one number
        // followed by a changed phone field also gives this message.
        if (!phone.equals(verCodeTv.getTag())) {
            showToast("手机号码与验证码不匹配");
            return;
        }
        String password = passwordEt.getText().toString().trim();
        // The length is checked after trim, so "  12345 " counts as 5 characters and is refused.
        if (password.length() < 6) {
            showToast("密码长度不得小于6位");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", UserType.Doctor.getValue());
        params.put("phone_no", phone);
        params.put("passwd", password);
        params.put("sessionid", sessionId);
        params.put("code", verCodeEt.getText().toString().trim());
        netUtil.post(APIContant.REGISTER, params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("注册成功");
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                // The result code is LoginActivity.REQUEST_LOGIN rather than RESULT_OK, so the
                // caller must test for that value.
                setResult(LoginActivity.REQUEST_LOGIN, intent);
                finish();
            }
        });
    }
}
