package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The rules of logging in that LoginTest leaves out: the IM token and the phone check. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        backend.reset();
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) activity.findViewById(R.id.passwordEt)).setText(password);
        activity.findViewById(R.id.login_bt).performClick();
        return activity;
    }

    @Test
    public void imConnectsWithTheTokenTheServerIssued() {
        LoginActivity activity = logIn("13800000001", "123456");
        Screens.await(activity::isFinishing);

        // the token is saved only after the IM stand-in accepted it and reported the user
        String issued = backend.rows("doctor").get(0).getString("token");
        assertTrue(issued.startsWith("rc:D001:"));
        assertEquals(issued, AppUtils.getLoginToken());
    }

    @Test
    public void phoneShorterThanElevenDigitsIsRefusedBeforeAnyRequest() {
        logIn("1380000000", "123456");
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.calls("sp_tab_user_login"));
    }
}
