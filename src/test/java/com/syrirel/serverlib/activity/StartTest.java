/*
 * Covers the password reset on ForgetPasswordActivity and the auto-start help page. Each reset
 * test types a phone, asks for a code and reads it back through BackendServer.lastSmsCode. The
 * reset button unlocks only when the typed code matches the code sent to the current phone. The
 * last test checks that a vendor entry on AutoStartActivity opens WebActivity with that vendor's
 * guide as the url extra.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.base.WebActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void resetPasswordBySmsCode() {
        BackendServer server = BackendServer.shared();
        server.reset();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEt)).setText("13800000001");
        activity.findViewById(R.id.verCodeTv).performClick();
        // Waiting for both the recorded code and the disabled send button shows that the send has
        // finished and the countdown has begun.
        Screens.await(() -> server.lastSmsCode("13800000001") != null && !activity.findViewById(R.id.verCodeTv).isEnabled());
        ((EditText) activity.findViewById(R.id.verCodeEt)).setText(server.lastSmsCode("13800000001"));
        Screens.await(() -> activity.findViewById(R.id.resetPass).isEnabled());
        ((EditText) activity.findViewById(R.id.passwordEt)).setText("abc123");
        activity.findViewById(R.id.resetPass).performClick();
        // A successful reset finishes the screen, after which the new password is stored on the
        // doctor row.
        Screens.await(activity::isFinishing);
        assertEquals("abc123", SignIn.row("doctor", "doctor_id", "D001").getString("passwd"));
    }

    @Test
    public void aCodeForAnotherNumberLocksTheResetAgain() {
        BackendServer server = BackendServer.shared();
        server.reset();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        EditText phoneEt = activity.findViewById(R.id.phoneEt);
        phoneEt.setText("13800000001");
        activity.findViewById(R.id.verCodeTv).performClick();
        Screens.await(() -> server.lastSmsCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.verCodeEt)).setText(server.lastSmsCode("13800000001"));
        Screens.await(() -> activity.findViewById(R.id.resetPass).isEnabled());

        // Advances the main looper 61 seconds, past the send countdown, so the send button works
        // again for the second phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        phoneEt.setText("13800000002");
        activity.findViewById(R.id.verCodeTv).performClick();
        Screens.await(() -> server.lastSmsCode("13800000002") != null && !activity.findViewById(R.id.verCodeTv).isEnabled());
        // Sending to a new phone cancels the earlier match, so the reset is locked again although
        // the code field still holds the first code.
        assertFalse(activity.findViewById(R.id.resetPass).isEnabled());
    }

    @Test
    public void wrongSmsCodeKeepsResetLocked() {
        BackendServer server = BackendServer.shared();
        server.reset();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEt)).setText("13800000001");
        activity.findViewById(R.id.verCodeTv).performClick();
        Screens.await(() -> server.lastSmsCode("13800000001") != null && !activity.findViewById(R.id.verCodeTv).isEnabled());
        // Picks a code certain to differ from the sent one: if the sent code is 000000 it uses
        // 111111, otherwise 000000.
        String wrong = "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000";
        EditText verCodeEt = activity.findViewById(R.id.verCodeEt);
        verCodeEt.setText(wrong);
        // The screen clears a wrong code, so an empty field shows the check has run.
        Screens.await(() -> verCodeEt.getText().length() == 0);
        assertTrue(!activity.findViewById(R.id.resetPass).isEnabled());
    }

    @Test
    public void autoStartHelpOpensTheGuidePage() {
        // The auto-start screen is opened with a login saved.
        SignIn.doctor();
        AutoStartActivity activity = Robolectric.buildActivity(AutoStartActivity.class).setup().get();
        activity.findViewById(R.id.tv_huawei).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must name the guide page for the vendor entry that was tapped.
        assertEquals("https://www.appvendor.example/autostart-guid/html/huawei-guide.html", next.getStringExtra("url"));
    }
}
