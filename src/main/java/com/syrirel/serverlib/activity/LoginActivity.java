/*
 * Logs a doctor in with phone and password, connects the RongIM client with the token that comes
 * back, then caches the profile locally and opens MainActivity. Control runs from login through
 * connectRM to gotoNextUI, and one progress dialog spans both network steps until a callback that
 * ends the flow closes it. The page also links to registration and password reset, and shows a
 * notice when opened with the "kickedByOtherClient" extra.
 */
package com.syrirel.serverlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.server.utils.NLog;

import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.UserBean;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class LoginActivity extends BaseActivity implements TextWatcher {

    /**
     * Request code for starting RegistActivity, and also the value onActivityResult compares
     * resultCode against.
     */
    public static final int REQUEST_LOGIN = 100;
    public static final int RESULT_LOGIN = 200;
    @BindView(id = R.id.registTv, click = true)
    private TextView registTv;
    @BindView(id = R.id.login_bt, click = true)
    private Button loginBt;
    @BindView(id = R.id.forgetTv, click = true)
    private TextView forgetTv;
    @BindView(id = R.id.phoneEt)
    private EditText phoneEt;
    @BindView(id = R.id.passwordEt)
    private EditText passwordEt;
    private int count = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_login);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //手机号
        phoneEt.setText(AppUtils.getLoginphone());

       phoneEt.addTextChangedListener(this);

        // When the user was signed out elsewhere, "is_syn_orders" is reset to false and a notice
        // is shown. Its layout is set after show(), once the dialog window exists; OK just cancels
        // it.
        if (getIntent()
                .getBooleanExtra("kickedByOtherClient", false)) {
            AppUtils.saveData("is_syn_orders", false);
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.show();
            Window window = dlg.getWindow();
            // 设置窗口里的内容,编辑框、按钮、提示文本等
            window.setContentView(cn.rongcloud.im.R.layout.other_devices);
            TextView btn_ok = (TextView) window.findViewById(cn.rongcloud.im.R.id.ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.registTv) { //注册
            Intent intent = new Intent(this, RegistActivity.class);
            // Started for a result, so a phone number returned by registration can prefill the
            // field.
            startActivityForResult(intent, REQUEST_LOGIN);
        } else if (id == R.id.login_bt) {//登录
            login();
        } else if (id == R.id.forgetTv) {//忘记密码
            showActivity(this, ForgetPasswordActivity.class);
        }
    }

    private void login() {
        // Both inputs are trimmed. The phone needs at least 11 characters and the password at
        // least 6, so a 10-digit phone is rejected before any request is made.
        String phone = this.phoneEt.getText().toString().trim();
        String password = this.passwordEt.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.showToast("手机号码不正确");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showToast("密码不正确");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Logs in as the Doctor user type through procedure "sp_tab_user_login".
        map.put("type", UserType.Doctor.getValue());
        map.put("phone_no", phone);
        map.put("passwd", password);
        NetUtil netUtil = new NetUtil();
        showProgressDialog();
        netUtil.post("sp_tab_user_login", map, new NetHttpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                AppUtils.saveLoginUser(bean);
                connectRM(bean);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone is refilled only when resultCode equals REQUEST_LOGIN (100) and data is
        // present.
        if (resultCode == REQUEST_LOGIN) {
            if (data != null)
                phoneEt.setText(data.getStringExtra("phone"));
        }
    }

    /**
     * The three connect callbacks and the empty-token branch each close the progress dialog opened
     * in login.
     */
    private void connectRM(final UserBean data) {

        // With an empty token, no connect is made; the progress dialog is closed and a failure shown.
        if (!TextUtils.isEmpty(data.getToken())) {
            RongIM.connect(data.getToken(), new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。可以从下面两点检查 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                 * 2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
                 */
                @Override
                public void onTokenIncorrect() {
                    NLog.e("connect", "onTokenIncorrect");
                    ToastUtil.showToast("登陆失败");
                    closeProgressDialog();
                }

                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    closeProgressDialog();
                    NLog.e("connect", "onSuccess userid:" + userid);

                    // Profile fields are persisted only after RongIM connects, so a failed connect
                    // leaves the saved token and id untouched.
                    AppUtils.saveLoginToken(data.getToken());
                    AppUtils.saveLoginphone(data.getPhone_no());
                    AppUtils.saveLoginId(data.getTid());
                    AppUtils.saveUserName(data.getName());
                    AppUtils.savePhoto(data.getTouxiang());
                    AppUtils.saveRecommendCode(data.getTj_code());
                    AppUtils.saveUserStatus(data.getFlag());
                    AppUtils.saveData("free_time", data.getFree_time());
                    AppUtils.saveUserType(data.getIs_doctor());

                    // The local user DB is opened before the cache refresh and getAllUserInfo,
                    // which follow it.
                    SealUserInfoManager.getInstance().openDB();
                    ToastUtil.showToast(cn.rongcloud.im.R.string.login_success);
                    //刷新本地缓存用户信息
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.getTid(), data.getName(), Uri.parse(data.getTouxiang())));
                    //缓存用户信息
                    SealUserInfoManager.getInstance().getAllUserInfo();

                    // Resets "is_syn_orders" to false before leaving for MainActivity.
                    AppUtils.saveData("is_syn_orders", false);
                    gotoNextUI();
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    NLog.e("connect", "onError errorcode:" + errorCode.getValue());
                    ToastUtil.showToast("登陆失败");
                    closeProgressDialog();
                }
            });
        } else {
            ToastUtil.showToast("登陆失败");
            closeProgressDialog();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        charSequence.length();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * checkUserStatus runs before MainActivity starts, and finish() removes the login page so Back
     * does not return to it.
     */
    private void gotoNextUI() {
        AppUtils.checkUserStatus();
        startActivity(new Intent(aty, MainActivity.class));
        finish();
    }
}
