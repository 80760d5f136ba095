/*
 * Robolectric tests for the feedback screens. The first walks the path from login through the Me
 * tab to the feedback screen, submits a text, and reads it back with its reply on the detail
 * screen. The second checks that blank input shows a prompt toast and never calls sp_tab_feed_back
 * on the backend.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackSentFromTheMeTabIsReadBackWithItsReply() throws Exception {
        // Resetting the shared backend gives a known state before logging in with a phone number
        // and password through JourneyTest.logIn.
        BackendServer.shared().reset();
        MainActivity main = JourneyTest.logIn("13800000001", "123456");
        JourneyTest.me(main).getView().findViewById(R.id.adviceTv).performClick();
        Activity advice = JourneyTest.next(main);
        RecyclerView list = advice.findViewById(R.id.replayList);
        ((EditText) advice.findViewById(R.id.adviceEt)).setText("希望能导出处方");
        advice.findViewById(R.id.submitB).performClick();
        // Two rows are expected after submitting, with the new entry first, since row 0 opens the
        // text just sent.
        Screens.await(() -> SignIn.rows(list) == 2);
        SignIn.item(list, 0).findViewById(R.id.lookDetailTv).performClick();
        Activity replay = JourneyTest.next(advice);
        Screens.await(() -> "希望能导出处方".equals(SignIn.text(replay.getWindow().getDecorView(), R.id.feed)));
        assertEquals("感谢您对本公司提出的宝贵意见，我们正在处理中。。。", SignIn.text(replay.getWindow().getDecorView(), R.id.replay));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        SignIn.doctor();
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.adviceEt)).setText("   ");
        activity.findViewById(R.id.submitB).performClick();
        Screens.await(() -> "请输入您的宝贵意见".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BackendServer.shared().calls("sp_tab_feed_back"));
    }
}
