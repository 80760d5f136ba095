/*
 * Covers ElectronicPrescriptionEditActivity and ElectronicPrescriptionListActivity using
 * prescriptions stored through the backend's sp_insert_dzcf_flow call. saved() stores CF7 for U101
 * with status "1" plus extra JSON fields, and open() starts the edit screen and waits until it
 * shows CF7, so tests act on a loaded prescription. The status values read here are "1" for saved
 * and "2" for issued.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    @Test
    public void issueASavedPrescriptionThenFindItInTheList() {
        // The stored row has one drug but no phone, address or diagnosis, so the test types those
        // in before issuing.
        BackendServer server = saved("\"drugs\":[{\"drug_id\":\"Y001\",\"drug_num\":2}]");
        ElectronicPrescriptionEditActivity edit = open();
        ((EditText) edit.findViewById(R.id.user_phoneEt)).setText("13900000101");
        ((EditText) edit.findViewById(R.id.user_addrEt)).setText("西湖区文三路1号");
        ((EditText) edit.findViewById(R.id.dzcf_lczdEt)).setText("支气管哮喘");
        edit.findViewById(R.id.optOpenView).performClick();
        Screens.await(edit::isFinishing);
        // Issuing moves CF7 from status "1" to "2" and stores the typed diagnosis.
        assertEquals("2", SignIn.row("dzcf", "dzcf_no", "CF7").getString("status"));
        assertEquals("支气管哮喘", server.rows("dzcf").get(0).getString("dzcf_lczd"));
        // Issuing also sends a RongIM private text message to U101, checked as the latest message
        // in that conversation.
        Message told = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "U101").getLatestMessage();
        assertEquals("您好，您的处方已生成，请到个人中心->我的处方查看", ((TextMessage) told.getContent()).getContent());
        // After issuing, the edit screen starts the list screen, and that intent builds the list
        // activity below.
        Intent listIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(ElectronicPrescriptionListActivity.class.getName(), listIntent.getComponent().getClassName());

        ElectronicPrescriptionListActivity list = Robolectric.buildActivity(ElectronicPrescriptionListActivity.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 0) != null);
        assertEquals("正常开具", SignIn.text(SignIn.item(rv, 0), R.id.statusTv));
        SignIn.item(rv, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ElectronicPrescriptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A list row opens the detail screen keyed by dzcf_id.
        assertEquals("CF7", detail.getStringExtra("dzcf_id"));
    }

    @Test
    public void aNewPrescriptionSavedAsDraftIsNumbered() {
        BackendServer server = SignIn.doctor();
        PrescriptionTypeBean type = new PrescriptionTypeBean();
        type.setType("药店");
        type.setCode("0");
        ElectronicPrescriptionEditActivity edit = Robolectric.buildActivity(ElectronicPrescriptionEditActivity.class,
                new Intent().putExtra("type", type).putExtra("user_id", "U101")).setup().get();
        // Waits for the private field mData, read by reflection, before saving.
        Screens.await(() -> ReflectionHelpers.getField(edit, "mData") != null);
        edit.findViewById(R.id.optSaveView).performClick();
        Screens.await(edit::isFinishing);
        assertEquals("处方保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.rows("dzcf").size());
        // A new prescription gets a number with a CF prefix when it is saved.
        assertTrue(server.rows("dzcf").get(0).getString("dzcf_no").startsWith("CF"));
    }

    @Test
    public void aPrescriptionWithoutDrugsIsRefused() {
        // Every other field is filled, so only the empty drug list can make issuing fail.
        saved("\"user_phone\":\"13900000101\",\"user_addr\":\"西湖区\",\"dzcf_lczd\":\"哮喘\",\"drugs\":[]");
        ElectronicPrescriptionEditActivity edit = open();
        edit.findViewById(R.id.optOpenView).performClick();
        assertEquals("请选择药品", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the status at "1".
        assertEquals("1", SignIn.row("dzcf", "dzcf_no", "CF7").getString("status"));
    }

    @Test
    public void ownListShowsEveryPatientAPatientsListOnlyTheirs() {
        BackendServer server = saved("\"drugs\":[]");
        // CF8 belongs to another patient, U102, under the same doctor D001.
        server.call("sp_insert_dzcf_flow", JSON.parseObject("{\"dzcf_no\":\"CF8\",\"doctor_id\":\"D001\",\"user_id\":\"U102\","
                + "\"user_name\":\"刘大伟\",\"typ\":\"0\",\"status\":\"2\",\"drugs\":[]}"));
        // Listed by the doctor's id, both prescriptions appear; listed by U102, only CF8 does.
        assertEquals(2, listed("D001"));
        assertEquals(1, listed("U102"));
    }

    /**
     * Opens the list for targetId with type 药店/"0", waits for the swipe-refresh spinner to stop,
     * then counts rows, so the count is not taken while loading.
     */
    private static int listed(String targetId) {
        PrescriptionTypeBean type = new PrescriptionTypeBean();
        type.setType("药店");
        type.setCode("0");
        ElectronicPrescriptionListActivity list = Robolectric.buildActivity(ElectronicPrescriptionListActivity.class,
                new Intent().putExtra("targetId", targetId).putExtra("type", type)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Screens.await(() -> !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return SignIn.rows(rv);
    }

    /** A prescription kept with status 1 (saved, not yet issued) for patient U101. */
    private static BackendServer saved(String more) {
        BackendServer server = SignIn.doctor();
        server.call("sp_insert_dzcf_flow", JSON.parseObject("{\"dzcf_no\":\"CF7\",\"doctor_id\":\"D001\",\"user_id\":\"U101\","
                + "\"user_name\":\"陈小红\",\"user_sex\":\"女\",\"typ\":\"0\",\"status\":\"1\"," + more + "}"));
        return server;
    }

    /**
     * Waits for CF7 in dzcf_noTv, showing the edit screen has loaded the stored prescription for
     * U101.
     */
    private static ElectronicPrescriptionEditActivity open() {
        PrescriptionTypeBean type = new PrescriptionTypeBean();
        type.setType("药店");
        type.setCode("0");
        Intent intent = new Intent().putExtra("type", type).putExtra("user_id", "U101");
        ElectronicPrescriptionEditActivity edit = Robolectric.buildActivity(ElectronicPrescriptionEditActivity.class, intent).setup().get();
        Screens.await(() -> "CF7".equals(SignIn.text(edit.getWindow().getDecorView(), R.id.dzcf_noTv)));
        return edit;
    }
}
