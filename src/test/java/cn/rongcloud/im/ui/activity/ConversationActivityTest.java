package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.activity.MainActivity;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.rongcloud.im.R;
import cn.rongcloud.im.message.IllnessMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Private chat link whose title starts as the raw target id U101.
     */
    private static final String CHAT = "rong://syrirel.yiliao.server/conversation/private?targetId=U101&title=U101";

    @Before
    public void logIn() {
        // Gives every test fresh backend state and fresh call counts.
        BackendServer.shared().reset();
        // logged in as doctor 王明
        AppUtils.saveLoginId("D001");
        AppUtils.saveLoginToken("rc:D001:1");
        AppUtils.saveUserName("王明");
    }

    /**
     * Builds the chat from an intent and returns only once its title shows the resolved patient
     * name.
     */
    private ConversationActivity openChat(Intent intent) {
        final ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        Screens.await(() -> "陈小红".equals(title(chat)));
        return chat;
    }

    private static String title(ConversationActivity chat) {
        return ((TextView) chat.findViewById(R.id.titleTv)).getText().toString();
    }

    /**
     * Builds a row view straight from the adapter, so it works whether or not the list has been
     * laid out.
     */
    private static View row(FragmentActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.rc_list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void conversationTabNamesThePatientOfASentMessageAndATapOpensTheChat() {
        // The conversation list lives on the tab behind rb_02, which is checked before any message
        // exists.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_02)).setChecked(true);

        // Sending to U101 creates that conversation, so exactly one row must appear.
        RongIM.getInstance().sendMessage(Message.obtain("U101", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("您好，您的处方已生成，请到个人中心->我的处方查看")), "", "", null);
        final ListView list = (ListView) main.findViewById(R.id.rc_list);
        Screens.await(() -> list.getAdapter().getCount() == 1);
        // The row title starts as the id and switches to the resolved name later, hence a second
        // wait.
        Screens.await(() -> "陈小红".equals(((TextView) row(main, 0).findViewById(R.id.rc_conversation_title)).getText().toString()));
        View row = row(main, 0);
        assertEquals("您好，您的处方已生成，请到个人中心->我的处方查看",
                ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());

        list.performItemClick(row, 0, 0);
        // The tap only records the start intent; it is resolved to check its target and then
        // opened by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                main.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // Opening it proves the intent leads to a chat with the same patient.
        openChat(started);
    }

    @Test
    public void aChatWithADoctorShowsTheirName() {
        final ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://syrirel.yiliao.server/conversation/private?targetId=D002&title=D002"))).setup().get();
        Screens.await(() -> "李芳".equals(title(chat)));
    }

    @Test
    public void aPatientWithoutOpenConsultationGetsNoWarning() throws InterruptedException {
        final ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://syrirel.yiliao.server/conversation/private?targetId=U102&title=U102"))).setup().get();
        // Waiting for exactly one status check makes sure the consultation lookup ran before
        // looking for a dialog.
        Screens.await(() -> "刘大伟".equals(title(chat)) && BackendServer.shared().calls("sp_check_tw_zx_status") == 1);
        // About 400 ms of real time with the main looper drained, giving a late reply time to open
        // a dialog.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No dialog at all means the patient got no warning.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedTextAppearsInTheChat() {
        ConversationActivity chat = openChat(new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT)));
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("明天上午来复诊");
        // Pressed only after the text is set.
        chat.findViewById(R.id.rc_send_toggle).performClick();
        Screens.await(() -> ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount() == 1);
        assertEquals("明天上午来复诊", ((TextView) row(chat, 0).findViewById(R.id.rc_text)).getText().toString());
    }

    @Test
    public void illnessMessageShowsAsTheIllnessCard() {
        ConversationActivity chat = openChat(new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT)));
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "U101", "U101",
                new IllnessMessage("陈小红", "女", "32", "咳嗽一周，夜间加重", "a.png,b.png"));
        Screens.await(() -> ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount() == 1);
        View card = row(chat, 0);
        assertEquals("陈小红 | 女 | 32岁", ((TextView) card.findViewById(R.id.userInfoTv)).getText().toString());
        assertEquals("咳嗽一周，夜间加重", ((TextView) card.findViewById(R.id.descTv)).getText().toString());
        // The picture tip shows because the message carries pictures.
        assertEquals(View.VISIBLE, card.findViewById(R.id.picureTipView).getVisibility());
        assertEquals(2, ((android.support.v7.widget.RecyclerView) card.findViewById(R.id.descriptImgUrlsRv))
                .getAdapter().getItemCount());
    }
}
