/*
 * Takes a medical notice from the sent list through the editor and the group picker and back,
 * against the backend SignIn.doctor returns. Each screen is built from the Intent the previous one
 * started. The picker's result Intent is handed to the editor with receiveResult, as the framework
 * does on return. The second half reopens the notice from its list row, changes only the text,
 * sends it again, and compares the patients stored for both sends.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
public class MedicalNoticeScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    @Test
    public void sendANoticeToTwoGroupsThenResendItToTheSamePatients() {
        final MedicalNoticeRecordListActivity sent = Robolectric.buildActivity(MedicalNoticeRecordListActivity.class).setup().get();
        // The adapter is captured once. The later waits watch its data grow to 1 and then to 2.
        final BaseQuickAdapter<?> sentAdapter = (BaseQuickAdapter<?>) ((RecyclerView) sent.findViewById(R.id.recyclerView)).getAdapter();
        sent.findViewById(R.id.newNoticeTv).performClick();
        final MedicalNoticeEditActivity edit = Robolectric.buildActivity(MedicalNoticeEditActivity.class,
                shadowOf(sent).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.sendBt).performClick();
        // Sending with no text is refused at once with a toast, before any group is picked.
        assertEquals("通知内容不能为空", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.addView).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        final UserGroupListActivity groups = Robolectric.buildActivity(UserGroupListActivity.class, pick).setup().get();
        final LinearLayout rootGroup = groups.findViewById(R.id.rootGroup);
        // Two group rows are awaited. Checking the select-all box on each picks every patient in
        // both groups.
        Screens.await(() -> rootGroup.getChildCount() == 2);
        ((CheckBox) rootGroup.getChildAt(0).findViewById(R.id.selectAllCb)).setChecked(true);
        ((CheckBox) rootGroup.getChildAt(1).findViewById(R.id.selectAllCb)).setChecked(true);
        // The menu item sets the picker's result. getResultIntent reads it, and receiveResult
        // delivers it under the original pick Intent.
        groups.findViewById(R.id.menu_item).performClick();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(groups).getResultIntent());

        ((EditText) edit.findViewById(R.id.noticeContentEt)).setText("本周六义诊，欢迎复诊。");
        edit.findViewById(R.id.sendBt).performClick();
        Screens.await(edit::isFinishing);
        // get(0) is read as the newest notice, and the resend check below relies on that too.
        JSONObject notice = backend.rows("medical_notice").get(0);
        assertEquals("本周六义诊，欢迎复诊。", notice.getString("notice"));
        // After both groups are selected, the stored user_cnt must be 2.
        assertEquals(2, notice.getIntValue("user_cnt"));
        Screens.await(() -> sentAdapter.getData().size() == 1);

        // The resend view's id is resolved through cn.rongcloud.im.R, not the app's R.
        SignIn.row((RecyclerView) sent.findViewById(R.id.recyclerView), 0).findViewById(cn.rongcloud.im.R.id.reNoticeTv).performClick();
        final MedicalNoticeEditActivity again = Robolectric.buildActivity(MedicalNoticeEditActivity.class,
                shadowOf(sent).getNextStartedActivity()).setup().get();
        ((EditText) again.findViewById(R.id.noticeContentEt)).setText("义诊改到周日。");
        again.findViewById(R.id.sendBt).performClick();
        Screens.await(again::isFinishing);
        // Row 0 is now the resent notice. Its users_name must equal the first notice's, showing
        // the resend kept the same patients without a new pick.
        JSONObject resent = backend.rows("medical_notice").get(0);
        assertEquals("义诊改到周日。", resent.getString("notice"));
        assertEquals(notice.getJSONArray("users_name"), resent.getJSONArray("users_name"));
        // Two list entries show the resend was stored as a new notice, not as a replacement for
        // the first.
        Screens.await(() -> sentAdapter.getData().size() == 2);
    }
}
