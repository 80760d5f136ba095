/*
 * Robolectric tests for doctor-to-doctor screens: the followed doctors list, searching doctors to
 * add or remove an assistant, and searching by name to open a doctor or send their card into a
 * chat. They also cover the work room page, both for another doctor (D002) and for D001, which
 * shows fees, services and the QR card. Tests drive the UI by clicking views and read launched
 * intents through the Robolectric shadow. Effects are confirmed in BackendServer tables such as
 * assistant and care, or in the RongIM conversation.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import cn.rongcloud.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    @Test
    public void followedDoctorOpensTheirPage() {
        SignIn.doctor();
        DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 0) != null);
        assertEquals("李芳", SignIn.text(SignIn.item(rv, 0), R.id.nameTv));
        SignIn.item(rv, 0).performClick();
        // Opening a followed doctor passes their id, D002, in the doctorId extra.
        assertEquals("D002", shadowOf(activity).getNextStartedActivity().getStringExtra("doctorId"));
    }

    @Test
    public void addAnAssistantThenRemoveThem() {
        BackendServer server = SignIn.doctor();
        DoctorSearchListActivity search = Robolectric.buildActivity(DoctorSearchListActivity.class,
                new Intent().putExtra("IS_ADD_ASSISTANT", true)).setup().get();
        RecyclerView rv = search.findViewById(R.id.listRv);
        // Waiting for item 2 means all three results are bound before the countTv total is read.
        Screens.await(() -> SignIn.item(rv, 2) != null);
        assertEquals("总数:3", SignIn.text(search.getWindow().getDecorView(), R.id.countTv));
        // The row is found by name rather than position, so the test does not depend on result
        // order.
        row(rv, "张强").performClick();
        Screens.await(search::isFinishing);
        assertEquals("D003", server.rows("assistant").get(0).getString("assistant_id"));

        DoctorAssistantListActivity list = Robolectric.buildActivity(DoctorAssistantListActivity.class).setup().get();
        RecyclerView assistants = list.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(assistants, 0) != null);
        // Deleting the only assistant must empty both the on-screen list and the assistant table.
        SignIn.item(assistants, 0).findViewById(R.id.btnDelete).performClick();
        Screens.await(() -> SignIn.rows(assistants) == 0);
        assertTrue(server.rows("assistant").isEmpty());
    }

    @Test
    public void searchByNameOpensTheDoctor() {
        SignIn.doctor();
        DoctorSearchActivity activity = Robolectric.buildActivity(DoctorSearchActivity.class).setup().get();
        // The screen starts SearchActivity for a result as soon as it is created. Returning the
        // keyword in the data extra runs the search, which must find one doctor.
        ShadowActivity.IntentForResult words = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), words.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(words.intent, Activity.RESULT_OK, new Intent().putExtra("data", "李"));
        RecyclerView rv = activity.findViewById(R.id.listRv);
        Screens.await(() -> SignIn.rows(rv) == 1 && SignIn.item(rv, 0) != null);
        SignIn.item(rv, 0).performClick();
        assertEquals("D002", shadowOf(activity).getNextStartedActivity().getStringExtra("doctorId"));
    }

    @Test
    public void fromAChatTheDoctorsCardIsSent() {
        SignIn.doctor();
        // With a targetId extra, a row click sends that doctor's contact card into the private
        // conversation with the target and finishes the screen, instead of starting the doctor's
        // page as in the previous test.
        DoctorSearchActivity activity = Robolectric.buildActivity(DoctorSearchActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        ShadowActivity.IntentForResult words = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(words.intent, Activity.RESULT_OK, new Intent().putExtra("data", "李"));
        RecyclerView rv = activity.findViewById(R.id.listRv);
        Screens.await(() -> SignIn.item(rv, 0) != null);
        SignIn.item(rv, 0).performClick();
        assertTrue(activity.isFinishing());
        // The card is read back as the latest message of private conversation U101, and its name
        // must be the doctor found by the search.
        Message card = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "U101").getLatestMessage();
        assertEquals("李芳", ((ContactMessage) card.getContent()).getName());
    }

    @Test
    public void unfollowFromTheDoctorsPage() {
        BackendServer server = SignIn.doctor();
        DoctorWorkRoomActivity activity = Robolectric.buildActivity(DoctorWorkRoomActivity.class,
                new Intent().putExtra("doctorId", "D002")).setup().get();
        // The scroll view becomes visible once the page has loaded; every work room test waits on
        // it before reading any field.
        Screens.await(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("李芳", SignIn.text(activity.getWindow().getDecorView(), R.id.tv_my_username));
        assertEquals("已关注", SignIn.text(activity.getWindow().getDecorView(), R.id.guanzhu_tv));
        // On a doctor already followed, clicking the follow layout unfollows them: the label flips
        // and one care row remains.
        activity.findViewById(R.id.guanzhu_layout).performClick();
        Screens.await(() -> "关注我".equals(SignIn.text(activity.getWindow().getDecorView(), R.id.guanzhu_tv)));
        assertEquals(1, server.rows("care").size());
    }

    @Test
    public void ownPageShowsFeesServicesAndScheduleAndOpensTheQrCard() {
        SignIn.doctor();
        DoctorWorkRoomActivity activity = Robolectric.buildActivity(DoctorWorkRoomActivity.class,
                new Intent().putExtra("doctorId", "D001")).setup().get();
        Screens.await(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        View page = activity.getWindow().getDecorView();
        // Fees are shown as the value with one decimal place, inside brackets and followed by the
        // currency unit, as the expected strings show.
        assertEquals("[ 20.0元 ]", SignIn.text(page, R.id.tuwenfee_tv));
        assertEquals("[ 80.0元 ]", SignIn.text(page, R.id.shipinfee_tv));
        assertEquals("3", SignIn.text(page, R.id.servicecount_tv));
        // The schedule layout appears only after querytime_tv is clicked, and it then shows the
        // notice text.
        activity.findViewById(R.id.querytime_tv).performClick();
        Screens.await(() -> activity.findViewById(R.id.richeng_layout).getVisibility() == View.VISIBLE);
        assertEquals("每周一至周五停诊通知请留意", SignIn.text(activity.getWindow().getDecorView(), R.id.content_tv));
        // Sharing starts QRCodeActivity with the doctor's recommendCode extra.
        activity.findViewById(R.id.shareer_layout).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("WM0001", qr.getStringExtra("recommendCode"));
    }

    @Test
    public void anotherDoctorsPageOpensTheChat() {
        SignIn.doctor();
        DoctorWorkRoomActivity activity = Robolectric.buildActivity(DoctorWorkRoomActivity.class,
                new Intent().putExtra("doctorId", "D002")).setup().get();
        Screens.await(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // The chat is started by an intent whose data path is /conversation/private and whose
        // targetId query parameter is this page's doctor.
        activity.findViewById(R.id.tuwenBtn).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("D002", chat.getData().getQueryParameter("targetId"));
        assertEquals("/conversation/private", chat.getData().getPath());
    }

    /**
     * Scans the bound rows for one whose nameTv equals the given name and returns it. It returns
     * null if none matches, in which case the caller's performClick throws.
     */
    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < SignIn.rows(rv); i++) {
            if (name.equals(SignIn.text(SignIn.item(rv, i), R.id.nameTv))) {
                return SignIn.item(rv, i);
            }
        }
        return null;
    }
}
