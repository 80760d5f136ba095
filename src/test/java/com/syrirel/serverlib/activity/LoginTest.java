/*
 * Exercises the login screen against the in-process BackendServer, which the logIn helper resets
 * before typing the phone and password and pressing the button. The tests cover a successful
 * login's stored user fields and token, a wrong password, and a phone number caught before any
 * request. They also cover the register and forgot-password links. Outcomes are read back through
 * AppUtils and through the backend's rows and call counts.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static LoginActivity logIn(String phone, String password) {
        // Resetting here means every test using this helper starts from the same seeded doctor
        // D001, with no calls recorded.
        BackendServer.shared().reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) activity.findViewById(R.id.passwordEt)).setText(password);
        activity.findViewById(R.id.login_bt).performClick();
        // Returns right after the click. Callers wait for the outcome themselves, through toasts
        // or isFinishing.
        return activity;
    }

    @Test
    public void logInOpensTheMainScreen() {
        LoginActivity activity = logIn("13800000001", "123456");
        Screens.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("D001", AppUtils.getLoginId());
        assertEquals("王明", AppUtils.getUserName());
        assertEquals("13800000001", AppUtils.getLoginphone());
        // the token is saved only after the IM stand-in accepted it and reported the user
        String issued = BackendServer.shared().rows("doctor").get(0).getString("token");
        // Only the prefix is fixed, so the stored value is compared with the backend row rather
        // than with a literal.
        assertTrue(issued.startsWith("rc:D001:"));
        assertEquals(issued, AppUtils.getLoginToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = logIn("13800000001", "999999");
        Screens.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No next screen is recorded and isLogin stays false, so a refused password leaves no
        // session behind.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppUtils.isLogin());
    }

    @Test
    public void phoneShorterThanElevenDigitsIsRefusedBeforeAnyRequest() {
        // Ten digits, one short of eleven.
        logIn("1380000000", "123456");
        Screens.await(() -> "手机号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A count of zero for the login procedure shows the number was refused on the device,
        // before any request was made.
        assertEquals(0, BackendServer.shared().calls("sp_tab_user_login"));
    }

    @Test
    public void registerLinkFillsInTheNewPhoneAndForgetLinkOpensReset() {
        BackendServer.shared().reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.registTv).performClick();
        ShadowActivity.IntentForResult regist = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegistActivity.class.getName(), regist.intent.getComponent().getClassName());
        // A result with a phone extra under LoginActivity.REQUEST_LOGIN stands for a finished
        // registration. The login screen must copy that phone into its field.
        shadowOf(activity).receiveResult(regist.intent, LoginActivity.REQUEST_LOGIN, new Intent().putExtra("phone", "13900009999"));
        assertEquals("13900009999", ((EditText) activity.findViewById(R.id.phoneEt)).getText().toString());
        activity.findViewById(R.id.forgetTv).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
