/*
 * Checks the dialogs MainActivity shows right after a log-in through JourneyTest.logIn, reading
 * each message from tipTv and confirming with sureTv. Each confirmation is judged by the Intent
 * the main screen then starts: the app details settings, the profile screen, or the consultation
 * record list. Every test resets the backend first. One test also registers a bare account so that
 * its profile is incomplete.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The main screen's prompts after a log-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPromptsTest {

    private static String tip(Dialog dialog) {
        // All prompts here share the tipTv layout, so one helper reads any of them.
        return ((TextView) dialog.findViewById(R.id.tipTv)).getText().toString();
    }

    @Test
    public void firstRunAsksOnceForTheAutoStartSetting() throws Exception {
        BackendServer.shared().reset();
        MainActivity main = JourneyTest.logIn("13800000001", "123456");
        // Read straight after log-in, so the latest dialog is the one MainActivity opened while
        // starting.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("为保障用户及时联系到您，请打开应用自启动设置。", tip(prompt));
        prompt.findViewById(R.id.sureTv).performClick();
        // The settings screen is matched by its action, since it is not one of the app's own
        // activities.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // A second MainActivity is built. Had it shown the prompt again, the latest dialog would
        // be a new object, so assertSame proves the question is asked only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anIncompleteProfileIsPromptedAndOpened() throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        JSONObject account = new JSONObject();
        account.put("phone_no", "13700000009");
        account.put("passwd", "abc123");
        // The account is registered with only a phone and a password, leaving the rest of the
        // profile empty for the prompt to find.
        backend.call("sp_tab_user_register", account);
        MainActivity main = JourneyTest.logIn("13700000009", "abc123");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的信息不完善，为了保证我们的服务质量与您的权益，请完善您的个人信息！", tip(prompt));
        prompt.findViewById(R.id.sureTv).performClick();
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOpenConsultationIsRemindedOnTheChatTab() throws Exception {
        BackendServer.shared().reset();
        MainActivity main = JourneyTest.logIn("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_02)).setChecked(true);
        // The reminder comes only after the chat tab is checked and its data arrives, so it is
        // awaited rather than read at once.
        Screens.await(() -> "您有未结束的咨询，是否立即处理？".equals(tip(ShadowDialog.getLatestDialog())));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        assertEquals(ConsultRecordListActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
