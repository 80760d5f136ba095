/*
 * Drives registration end to end under Robolectric against the shared in-process BackendServer.
 * The login screen starts registration for a result, and a phone is verified with the SMS code the
 * backend recorded before a password is submitted. verifiedPhone does that first half and stores
 * the started intent, so the first test can hand the registration result back to the login screen.
 * Each test begins with backend.reset(), so the seeded accounts decide which phone is new and
 * which is already taken.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private BackendServer backend;
    /**
     * Set by verifiedPhone; receiveResult needs this same intent to route the result to the login
     * screen's pending request.
     */
    private Intent registIntent;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        // The backend is a shared singleton, so without a reset a doctor registered by another
        // test would make the new phone look taken.
        backend.reset();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the registration from the login screen, asks for a code for the phone and types it in. */
    private RegistActivity verifiedPhone(LoginActivity login, String phone) {
        login.findViewById(R.id.registTv).performClick();
        // Registration is started for a result, so it is fetched as an IntentForResult rather than
        // a plain started activity.
        registIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        final RegistActivity screen = Robolectric.buildActivity(RegistActivity.class, registIntent).setup().get();
        type(screen, R.id.phoneEt, phone);
        screen.findViewById(R.id.verCodeTv).performClick();
        // Sending the code is asynchronous; waiting for the toast ensures backend.lastSmsCode has
        // a value before it is read below.
        Screens.await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // While no code has been typed, the register button stays disabled.
        assertFalse(screen.findViewById(R.id.registBt).isEnabled());
        type(screen, R.id.verCodeEt, backend.lastSmsCode(phone));
        // The button unlocks only once the screen has checked the typed code, which happens after
        // the edit changes, so it must be awaited.
        Screens.await(() -> screen.findViewById(R.id.registBt).isEnabled());
        return screen;
    }

    @Test
    public void aNewDoctorRegistersAndTheLoginScreenGetsThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final RegistActivity regist = verifiedPhone(login, "13700000007");
        type(regist, R.id.passwordEt, "12345");
        regist.findViewById(R.id.registBt).performClick();
        // A five-character password is refused on the spot with a toast, and the screen stays open
        // for the next attempt.
        assertEquals("密码长度不得小于6位", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.passwordEt, "abc123");
        regist.findViewById(R.id.registBt).performClick();
        Screens.await(regist::isFinishing);
        // Success is reported with LoginActivity.REQUEST_LOGIN as the result code, not RESULT_OK.
        assertEquals(LoginActivity.REQUEST_LOGIN, shadowOf(regist).getResultCode());

        shadowOf(login).receiveResult(registIntent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertEquals("13700000007", ((EditText) login.findViewById(R.id.phoneEt)).getText().toString());
        JSONObject account = new JSONObject();
        account.put("phone_no", "13700000007");
        account.put("passwd", "abc123");
        // Logging in directly against the backend proves the account was stored with the chosen
        // password.
        JSONObject doctor = (JSONObject) backend.call("sp_tab_user_login", account);
        assertEquals("13700000007", doctor.getString("phone_no"));
        assertEquals("1", doctor.getString("is_check")); // not yet submitted: the profile offers 提交认证
    }

    @Test
    public void aRegisteredPhoneIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This phone is among the reset data (the same one SignIn.doctor logs in with), so
        // registering it must fail.
        final RegistActivity regist = verifiedPhone(login, "13800000001");
        type(regist, R.id.passwordEt, "abc123");
        regist.findViewById(R.id.registBt).performClick();
        Screens.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration keeps the screen open for another try.
        assertFalse(regist.isFinishing());
    }
}
