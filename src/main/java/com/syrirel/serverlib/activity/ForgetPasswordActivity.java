/*
 * Resets a doctor account password in three ordered steps. sendMsg requests an SMS code, stores
 * the returned sessionid, tags the code button with the phone number and starts a 60-second
 * countdown on the handler. Entering a sixth character in the code field, by typing or SMS
 * auto-fill, calls verCode against that sessionid, and only its success enables the reset button.
 * resetPassword then checks that the phone still matches the tagged one and that the password is
 * long enough, posts the new password and closes the screen.
 */
package com.syrirel.serverlib.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.observer.SmsObserver;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.widget.MSEditText;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(id = R.id.phoneEt)
    private EditText phoneEt;

    @BindView(click = true, id = R.id.verCodeTv)
    private TextView verCodeTv;

    @BindView(id = R.id.verCodeEt)
    private EditText verCodeEt;

    @BindView(id = R.id.passwordEt)
    private MSEditText passwordEt;

    @BindView(click = true, id = R.id.resetPass)
    private AppCompatButton resetPass;

    /**
     * Remains null when READ_SMS is not granted; unRegisterBroadcast relies on that to skip
     * unregistering.
     */
    private SmsObserver mSmsObserver = null;

    /**
     * Last six-character code sent for verification, compared in onTextChanged so the same text is
     * not submitted twice.
     */
    private String preCode = "";

    /**
     * Seconds elapsed in the resend countdown, from 0 up to 60, then reset to 0.
     */
    private int count;
    /**
     * Session returned by the send request; verCode does nothing while it is null or empty.
     */
    private String sessionId;

    // 获取验证码按钮的 60 秒倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message shows the seconds left and reposts itself one second later. Count 0
            // shows "60s" and count 59 shows "1s"; at 60 the count resets and the button is
            // re-enabled.
            if (count < 60) {
                verCodeTv.setText((60 - count) + "s");
                count++;
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                count = 0;
                verCodeTv.setEnabled(true);
                verCodeTv.setText("获取验证码");
            }
        }
    };
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_forget_password);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("重置密码");
        // Stays disabled until a code has been verified for the current session.
        resetPass.setEnabled(false);
        verCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public synchronized void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Verification fires only when the text reaches exactly six characters and differs
                // from the last code sent. For example, "123456" is submitted once, and deleting a
                // digit and retyping the same code does not resubmit it.
                if(!preCode.equals(charSequence.toString())){
                    if(charSequence.length() == 6){
                        preCode = charSequence.toString();
                        verCode();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A logged-in user gets their login phone filled in and locked, so the code and reset
        // requests always use that number.
        if(AppUtils.isLogin()){
            phoneEt.setText(AppUtils.getLoginphone());
            phoneEt.setFocusable(false);
        }
    }

    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        // SMS auto-fill is set up only when READ_SMS is granted; otherwise the code has to be
        // typed.
        boolean pass = getPackageManager().checkPermission(Manifest.permission.READ_SMS, "syrirel.yiliao.server") == PackageManager.PERMISSION_GRANTED;
        if(pass){
            // 监听短信，自动填入验证码
            mSmsObserver = new SmsObserver(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Writing the extracted code into the field goes through the same
                    // six-character watcher, so auto-filled codes are verified automatically.
                    verCodeEt.setText((String) msg.obj);
                }
            }, 6);
            Uri uri = Uri.parse("content://sms");
            getContentResolver().registerContentObserver(uri, true, mSmsObserver);
        }
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        if (mSmsObserver != null)
            getContentResolver().unregisterContentObserver(mSmsObserver);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.verCodeTv) {
            sendMsg();
        } else if (id == R.id.resetPass) {
            resetPassword();
        }
    }

    /**
     * Numbers shorter than 11 characters are rejected; there is no upper bound or digit check. On
     * success, any earlier verification is dropped by disabling reset, the countdown starts and
     * the code field is cleared. On failure, only the send button is re-enabled.
     */
    private void sendMsg(){
        final String phone = phoneEt.getText().toString().trim();
        if(phone.length() < 11){
            showToast("手机号码格式不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("oper", 2);
        params.put("type", UserType.Doctor.getValue());
        params.put("templateid", "boTRuI8KAGS9OUvdzzl2y8");
        netUtil.post("sp_send_sms", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("短信发送成功");
                sessionId = jsonObject.getString("sessionid");
                // Records which phone received the code, so resetPassword can detect that the
                // number was edited afterwards.
                verCodeTv.setTag(phone);
                resetPass.setEnabled(false);
                verCodeTv.setEnabled(false);
                handler.sendEmptyMessage(0);
                verCodeEt.setText("");
            }
            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showToast("短信发送失败");
                verCodeTv.setEnabled(true);
            }
        });
    }

    /**
     * Returns silently if a code is entered before any SMS was sent. A wrong code clears the
     * field, but preCode keeps the rejected value.
     */
    private void verCode(){
         if(TextUtils.isEmpty(sessionId)){
             return;
         }
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("code", verCodeEt.getText().toString().trim());
        netUtil.get("sp_verify_code", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("验证成功");
                resetPass.setEnabled(true);
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                showToast("验证码错误");
                verCodeEt.setText("");
            }
        });
    }

    /**
     * The request carries only the phone, the password and the doctor user type. Success shows a
     * toast and closes the screen.
     */
    private void resetPassword(){
        final String phone = phoneEt.getText().toString().trim();
        if(phone.length() < 11){
            showToast("手机号不正确");
            return;
        }
        // Fails when no code was ever sent (the tag is null) or when the phone was changed after
        // sending, for example a code sent to one number and the field then edited to another.
        if(TextUtils.isEmpty((String)verCodeTv.getTag()) || !((String)verCodeTv.getTag()).equals(phone)){
            showToast("手机号码与验证码不匹配");
            return;
        }
        final String password = passwordEt.getText().toString().trim();
        if(password.length() < 6){
            showToast("密码长度不得小于6位");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", UserType.Doctor.getValue());
        params.put("phone_no", phone);
        params.put("passwd", password);
        netUtil.post("sp_tab_user_reset_passwd", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("密码修改成功");
                finish();
            }
        });
    }
}
