/*
 * Exercises the group-chat management screens against the in-process backend and the RongIM
 * client. The tests create, rename and dissolve a group; promote a member of G001 to admin, demote
 * them and remove them; mute, pin and clear the group chat; and create a group alone, set its
 * notice and search its members. Flows are driven by clicks and dialog buttons. Results are
 * checked in the backend's im_group and group_member tables, in RongIM's conversation state, or in
 * the result an activity returns. Screens are often built from the intent the previous one
 * started, since Robolectric records navigation but does not perform it.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupScreensTest {

    /**
     * Set before each test from SignIn.doctor() and used to read the tables the screens change.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    @Test
    public void createRenameAndDissolveAGroup() {
        // With action 1, the list's menu item asks for a new group name in an edit dialog.
        final MSGroupListActivity list = Robolectric.buildActivity(MSGroupListActivity.class,
                new Intent().putExtra("action", 1)).setup().get();
        list.findViewById(R.id.menu_item).performClick();
        PatientGroupScreensTest.typeInEditDialog("高血压交流群");
        // Creation goes through the backend before the member picker starts, so the started intent
        // is awaited.
        Screens.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        String groupId = SignIn.row("im_group", "group_name", "高血压交流群").getString("group_id");
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupMemberEditActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the new group's id in fromConversationId, which matches the im_group
        // row the backend created.
        assertEquals(groupId, pick.getStringExtra("fromConversationId"));

        final MSGroupDetailActivity detail = Robolectric.buildActivity(MSGroupDetailActivity.class,
                new Intent().putExtra("TargetId", groupId)).setup().get();
        final MSMenuItem name = detail.findViewById(R.id.group_name);
        // Waits for the group details to load so the name row shows the current name before it is
        // clicked to rename.
        Screens.await(() -> "高血压交流群".equals(name.getRightText()));
        name.performClick();
        PatientGroupScreensTest.typeInEditDialog("高血压病友群");
        // The rename is confirmed in the backend row, not in the view.
        Screens.await(() -> SignIn.row("im_group", "group_name", "高血压病友群") != null);

        detail.findViewById(R.id.group_quit).performClick();
        // Confirming the alert's positive button dissolves the group; this is checked through the
        // finish, the returned result code and the removed im_group row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(detail::isFinishing);
        assertEquals(501, shadowOf(detail).getResultCode());
        assertTrue(SignIn.row("im_group", "group_id", groupId) == null);
    }

    @Test
    public void makeAMemberAdminDropTheRoleThenRemoveThem() {
        // G001 starts with one admin; U101 is promoted, then demoted, then removed from the group.
        Intent intent = new Intent().putExtra("fromConversationId", "G001");
        final ManagerEditActivity managers = Robolectric.buildActivity(ManagerEditActivity.class, intent).setup().get();
        final BaseQuickAdapter<?> managerAdapter = (BaseQuickAdapter<?>) ((RecyclerView) managers.findViewById(R.id.menbersRv)).getAdapter();
        Screens.await(() -> managerAdapter.getData().size() == 1);
        managers.findViewById(R.id.addTv).performClick();
        // The add button starts the member selector, whose intent is replayed; clicking its first
        // row picks U101 and finishes the selector.
        final MemberSelectedActivity selected = Robolectric.buildActivity(MemberSelectedActivity.class,
                shadowOf(managers).getNextStartedActivity()).setup().get();
        SignIn.row((RecyclerView) selected.findViewById(R.id.membersRv), 0).performClick();
        Screens.await(selected::isFinishing);
        assertEquals("1", SignIn.row("group_member", "user_id", "U101").getString("is_manager"));

        // A new ManagerEditActivity loads again from the backend, so the list now holds two
        // admins.
        final ManagerEditActivity again = Robolectric.buildActivity(ManagerEditActivity.class, intent).setup().get();
        final RecyclerView adminsRv = again.findViewById(R.id.menbersRv);
        final BaseQuickAdapter<com.syrirel.serverlib.bean.GroupMember> admins =
                (BaseQuickAdapter<com.syrirel.serverlib.bean.GroupMember>) adminsRv.getAdapter();
        Screens.await(() -> admins.getData().size() == 2);
        again.findViewById(R.id.menu_item).performClick();
        // The admin row is found by user id rather than by an assumed position.
        for (int i = 0; i < admins.getData().size(); i++) {
            if ("U101".equals(admins.getData().get(i).getUser_id())) {
                SignIn.row(adminsRv, i).findViewById(R.id.deleteIv).performClick();
                break;
            }
        }
        // Demotion sets is_manager back to "0" while the group_member row itself stays.
        Screens.await(() -> "0".equals(SignIn.row("group_member", "user_id", "U101").getString("is_manager")));

        // With action 200, ticking U101's row and pressing the menu item removes that member.
        Intent members = new Intent().putExtra("fromConversationId", "G001").putExtra("action", 200);
        final MSMemberSelectActivity remove = Robolectric.buildActivity(MSMemberSelectActivity.class, members).setup().get();
        final RecyclerView rv = remove.findViewById(R.id.memberRv);
        final BaseQuickAdapter<com.syrirel.serverlib.bean.GroupMember> adapter =
                (BaseQuickAdapter<com.syrirel.serverlib.bean.GroupMember>) rv.getAdapter();
        Screens.await(() -> adapter.getData().size() == 2);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("U101".equals(adapter.getData().get(i).getUser_id())) {
                SignIn.row(rv, i).performClick();
            }
        }
        remove.findViewById(R.id.menu_item).performClick();
        Screens.await(remove::isFinishing);
        // Removal deletes U101's group_member row entirely.
        assertTrue(SignIn.row("group_member", "user_id", "U101") == null);
    }

    @Test
    public void muteAndPinTheGroupChatThenClearIt() {
        // An incoming message is inserted first so the clear step later has something to remove.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "G001", "U101", TextMessage.obtain("医生好"));
        final MSGroupDetailActivity detail = Robolectric.buildActivity(MSGroupDetailActivity.class,
                new Intent().putExtra("TargetId", "G001")).setup().get();
        ((CompoundButton) detail.findViewById(R.id.sw_group_notfaction)).setChecked(true);
        ((CompoundButton) detail.findViewById(R.id.sw_group_top)).setChecked(true);
        // Pinning is awaited through RongIM; mute is then read from the same conversation as
        // DO_NOT_DISTURB.
        Screens.await(() -> RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, "G001").isTop());
        Conversation chat = RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, "G001");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, chat.getNotificationStatus());

        detail.findViewById(R.id.group_clean).performClick();
        // Clearing uses a custom dialog, so its OK button is found by view id rather than as an
        // AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_button_ok).performClick();
        // The conversation fetched above is polled until its message list is empty.
        Screens.await(() -> chat.getMessages().isEmpty());
    }

    @Test
    public void createAGroupAloneEditItsNoticeAndSearchItsMembers() {
        MSCreateGroupActivity create = Robolectric.buildActivity(MSCreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.groupNameEt)).setText("慢阻肺群");
        // A group created with only a name finishes the screen once the backend holds its im_group
        // row.
        create.findViewById(R.id.menu_item).performClick();
        Screens.await(create::isFinishing);
        String groupId = SignIn.row("im_group", "group_name", "慢阻肺群").getString("group_id");

        // With action 2 and the title 群公告 (group notice), the editor sets the group's description,
        // starting from an empty desc.
        MSGroupEditActivity edit = Robolectric.buildActivity(MSGroupEditActivity.class, new Intent().putExtra("title", "群公告")
                .putExtra("desc", "").putExtra("fromConversationId", groupId).putExtra("action", 2)).setup().get();
        ((EditText) edit.findViewById(R.id.contentEt)).setText("每周三答疑");
        edit.findViewById(R.id.menu_item).performClick();
        Screens.await(edit::isFinishing);
        assertEquals("每周三答疑", SignIn.row("im_group", "group_id", groupId).getString("group_desc"));
        // The new notice is saved to group_desc and also returned to the caller in the result
        // intent's data extra.
        assertEquals("每周三答疑", shadowOf(edit).getResultIntent().getStringExtra("data"));

        MSMemberListActivity members = Robolectric.buildActivity(MSMemberListActivity.class,
                new Intent().putExtra("fromConversationId", "G001").putExtra("isManager", true)).setup().get();
        final BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) ((RecyclerView) members.findViewById(R.id.membersRv)).getAdapter();
        Screens.await(() -> adapter.getData().size() == 2);
        // isManager true makes the manager controls visible.
        assertEquals(View.VISIBLE, members.findViewById(R.id.managerGroup).getVisibility());
        ((EditText) members.findViewById(R.id.searchEt)).setText("陈");
        // The search term narrows G001's two members to one.
        members.findViewById(R.id.searchTv).performClick();
        Screens.await(() -> adapter.getData().size() == 1);
    }
}
