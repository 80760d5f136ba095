/*
 * Checks a signed-in doctor's main screen: its three tabs, the unread badge, and following a
 * doctor from a scanned share link. The BackendServer that SignIn.doctor returns in setUp is kept,
 * so cares() can read its care rows and tell whether the follow was stored.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import backend.BackendServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    private boolean cares(String doctor, String cared) {
        // Scans every care row. It is true only when both the follower and the followed id match,
        // so a row in the opposite direction does not count.
        for (JSONObject care : backend.rows("care")) {
            if (doctor.equals(care.getString("doctor_id")) && cared.equals(care.getString("care_doctor_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void threeTabsUnreadBadgeAndFollowingAScannedDoctor() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        ((RadioButton) main.findViewById(R.id.rb_03)).setChecked(true);
        // The third radio button selects page index 2, counting from 0.
        assertEquals(2, pager.getCurrentItem());

        // An incoming private text from U101 is put into the IM client. The badge is then awaited
        // until it is visible and shows 1.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "U101", "U101", TextMessage.obtain("医生您好"));
        final TextView badge = main.findViewById(R.id.seal_num);
        Screens.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.scanIv).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner hands back its text in the result extra. The tj_no value ZQ0003 in that link
        // is what must lead to D001 following D003.
        Intent scanned = new Intent().putExtra("result", "http://127.0.0.1/share?tj_no=ZQ0003");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, scanned);
        // The care row is awaited rather than checked at once, because it appears only after the
        // follow request completes.
        Screens.await(() -> cares("D001", "D003"));
    }
}
