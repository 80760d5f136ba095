/*
 * Covers the patient list screens of the doctor from SignIn.doctor: searching one's patients and
 * handing one to the move screen, and picking patients for a notice. It also covers opening a
 * consultation user's chat and sending an image shared into the app to a patient. adapter()
 * fetches a list's BaseQuickAdapter so a test can wait on its data size before clicking a row from
 * SignIn.row. Chats are checked through the IM client's conversation and the Uri of the Intent
 * started.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.MedicalNotice;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientListScreensTest {

    @Before
    public void setUp() {
        SignIn.doctor();
    }

    private static BaseQuickAdapter<?> adapter(Activity activity, int id) {
        // An unchecked cast. A RecyclerView holding another adapter type fails here with
        // ClassCastException.
        return (BaseQuickAdapter<?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void searchMyPatientsThenMoveOrPickThem() {
        final UserSearchListActivity search = Robolectric.buildActivity(UserSearchListActivity.class).setup().get();
        final BaseQuickAdapter<?> found = adapter(search, R.id.recyclerView);
        ((EditText) search.findViewById(R.id.userSearchEt)).setText("陈");
        search.findViewById(R.id.searchTv).performClick();
        Screens.await(() -> found.getData().size() == 1);
        SignIn.row((RecyclerView) search.findViewById(R.id.recyclerView), 0).findViewById(R.id.moveGroupTv).performClick();
        Intent move = shadowOf(search).getNextStartedActivity();
        assertEquals(UserMoveGroupListActivity.class.getName(), move.getComponent().getClassName());
        assertEquals("DU01", move.getStringExtra("t_id"));

        final UserSearchSlectListActivity pick = Robolectric.buildActivity(UserSearchSlectListActivity.class).setup().get();
        final BaseQuickAdapter<?> candidates = adapter(pick, R.id.recyclerView);
        // Searching with the field left empty must list both candidates.
        pick.findViewById(R.id.searchTv).performClick();
        Screens.await(() -> candidates.getData().size() == 2);
        // Picking the second row must return one MedicalNotice of type 1 in the notices list of
        // the result.
        SignIn.row((RecyclerView) pick.findViewById(R.id.recyclerView), 1).performClick();
        pick.findViewById(R.id.menu_item).performClick();
        ArrayList<MedicalNotice> notices = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("notices");
        assertEquals(1, notices.size());
        assertEquals(1, notices.get(0).getType());
    }

    @Test
    public void consultationUsersOpenTheirChat() {
        final UserListActivity users = Robolectric.buildActivity(UserListActivity.class).setup().get();
        final BaseQuickAdapter<?> rows = adapter(users, R.id.prescriptionRv);
        Screens.await(() -> rows.getData().size() == 1);
        SignIn.row((RecyclerView) users.findViewById(R.id.prescriptionRv), 0).performClick();
        Intent chat = shadowOf(users).getNextStartedActivity();
        // The chat is started with a Uri, and the only check is that U101 appears in it.
        assertTrue(chat.getData().toString().contains("U101"));
    }

    @Test
    public void anImageSharedToTheAppIsSentToAPatient() {
        Uri picture = Uri.parse("file:///sdcard/DCIM/xray.jpg");
        // An ACTION_SEND Intent of type image/jpeg with the picture in EXTRA_STREAM, the shape
        // another app uses to share an image.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture);
        final VisitUserListActivity users = Robolectric.buildActivity(VisitUserListActivity.class, share).setup().get();
        final BaseQuickAdapter<?> rows = adapter(users, R.id.prescriptionRv);
        Screens.await(() -> rows.getData().size() == 2);
        SignIn.row((RecyclerView) users.findViewById(R.id.prescriptionRv), 0).performClick();
        // Confirming the dialog sends the picture. U101's latest message must be an ImageMessage
        // holding the shared Uri, and the chat must open afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        Conversation chat = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "U101");
        assertEquals(picture, ((ImageMessage) chat.getLatestMessage().getContent()).getLocalUri());
        assertTrue(shadowOf(users).getNextStartedActivity().getData().toString().contains("U101"));
    }
}
