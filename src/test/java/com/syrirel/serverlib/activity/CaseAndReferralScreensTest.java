/*
 * Robolectric tests drive the case, referral and case-editor screens against a backend returned by
 * SignIn.doctor() before each test. One test opens a case, checks its treatment-effect line and
 * like count, likes it, then reopens it to confirm the new count was stored. Another refers
 * patient U101, checks the chat message sent to them, then opens the referral list from the main
 * screen and turns the referral back. The last leaves the case editor to keep a draft, reopens it,
 * and submits once a price is given.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.widget.MSMenuItem;

import backend.BackendServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaseAndReferralScreensTest {

    /**
     * The test reads this handle directly to confirm stored row changes, not only what the screen
     * shows.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    /**
     * Opens case CS001 and returns once the like count has text, because an empty count means the
     * case has not loaded yet.
     */
    private MedicalRecordDetailActivity openCase() {
        Intent intent = new Intent().putExtra("case_id", "CS001");
        final MedicalRecordDetailActivity detail = Robolectric.buildActivity(MedicalRecordDetailActivity.class, intent).setup().get();
        final TextView markCnt = detail.findViewById(R.id.mark_cnt);
        Screens.await(() -> markCnt.length() > 0);
        return detail;
    }

    @Test
    public void caseDetailShowsTreatmentEffectAndTakesALike() {
        MedicalRecordDetailActivity detail = openCase();
        TextView effect = detail.findViewById(R.id.zlxgItem).findViewById(R.id.contentTv);
        assertEquals("治疗效果： 一周后症状缓解。", effect.getText().toString());
        final TextView markCnt = detail.findViewById(R.id.mark_cnt);
        assertEquals("0", markCnt.getText().toString());

        // Liking should raise the count from 0 to 1; the second openCase() loads the case again,
        // so the last assertion checks the like was stored and not just displayed.
        detail.findViewById(R.id.dianzanIv).performClick();
        Screens.await(() -> "1".equals(markCnt.getText().toString()));
        assertEquals("1", ((TextView) openCase().findViewById(R.id.mark_cnt)).getText().toString());
    }

    @Test
    public void referAPatientTellsThemThenTheMeTabListsItToTurnBack() {
        Intent intent = new Intent().putExtra("targetId", "U101");
        final MSReferralEditActivity edit = Robolectric.buildActivity(MSReferralEditActivity.class, intent).setup().get();
        final TextView hospital = edit.findViewById(R.id.contentTv);
        // Clicking the hospital field opens a list dialog; picking its first entry writes that
        // name back into the field, and the expected chat message is built from it.
        hospital.performClick();
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        String name = hospital.getText().toString();
        edit.findViewById(R.id.menu_item).performClick();
        // The referral is only treated as done once the editor finishes; after that the private
        // conversation with U101 must end with the confirmation text naming the hospital.
        Screens.await(edit::isFinishing);
        Conversation chat = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "U101");
        assertEquals("您已成功转诊至：" + name, ((TextMessage) chat.getLatestMessage().getContent()).getContent());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so the list screen is
        // built from that recorded intent.
        main.findViewById(R.id.referralListTv).performClick();
        MSReferralListActivity list = Robolectric.buildActivity(MSReferralListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recylerview);
        final BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        Screens.await(() -> adapter.getData().size() == 1);
        assertEquals("未审批", ((MSMenuItem) SignIn.row(rv, 0).findViewById(R.id.zz_status)).getRightText());
        SignIn.row(rv, 0).findViewById(R.id.gobackBt).performClick();
        // Turning back must set is_zh to "1" on the stored referral row and show the success
        // toast.
        Screens.await(() -> "1".equals(backend.rows("referral").get(0).getString("is_zh")));
        Screens.await(() -> "转回成功".equals(ShadowToast.getTextOfLatestToast()));
        // The rows are rebound so the first row reflects the turned-back state, in which the test
        // expects the turn-back button to be hidden.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, SignIn.row(rv, 0).findViewById(R.id.gobackBt).getVisibility());
    }

    @Test
    public void aCaseDraftIsKeptThenSubmitted() {
        MedicalRecordEditActivity editor = Robolectric.buildActivity(MedicalRecordEditActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.user_name)).setText("赵某");
        ((EditText) editor.findViewById(R.id.zs)).setText("咳嗽两周。");
        // Leaving through the navigation item finishes the editor, and the typed fields are
        // expected to survive as a draft.
        editor.findViewById(R.id.navigation_item).performClick();
        assertTrue(editor.isFinishing());

        final MedicalRecordEditActivity again = Robolectric.buildActivity(MedicalRecordEditActivity.class).setup().get();
        assertEquals("咳嗽两周。", ((EditText) again.findViewById(R.id.zs)).getText().toString());
        // A submit without a price is refused with a toast, so only the second submit, after the
        // price is set, can finish the screen.
        again.findViewById(R.id.menu_item).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.price)).setText("20");
        again.findViewById(R.id.menu_item).performClick();
        Screens.await(again::isFinishing);
        JSONObject created = SignIn.row("case_share", "user_name", "赵某");
        assertEquals("D001", created.getString("doctor_id"));
        assertEquals("20", created.getString("price"));
        // After a successful submit, the draft cache reads back empty, so a new editor would not
        // restore the old fields.
        assertEquals("", AppUtils.getStringVal("medical_record_request_cache", ""));
    }
}
