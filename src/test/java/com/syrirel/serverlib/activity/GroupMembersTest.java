/*
 * Robolectric tests for managing members of group G001: adding a patient from the member edit
 * screen, unmuting a member from the mute list, and muting one for a chosen duration. Tests may
 * edit rows of the backend's group_member table directly for setup. They then drive a screen and
 * check that is_jy and minute changed. The list helper finds the list in whichever fragment is
 * currently visible, and the member helper looks up a G001 row by user id.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.GroupMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    @Test
    public void addAPatientToTheGroup() {
        SignIn.doctor();
        // The action extra, together with fromConversationId G001, decides how the edit screen
        // opens; with these values a row click selects a patient and the menu confirms adding
        // them.
        Intent intent = new Intent().putExtra("fromConversationId", "G001").putExtra("action", 1000);
        GroupMemberEditActivity activity = Robolectric.buildActivity(GroupMemberEditActivity.class, intent).setup().get();
        Screens.await(() -> list(activity) != null && SignIn.item(list(activity), 1) != null);
        SignIn.item(list(activity), 1).performClick();
        TextView menu = activity.findViewById(R.id.tabMenuTv);
        // With one row selected, the menu label shows a count of 1 in parentheses.
        assertEquals("确定(1)", menu.getText().toString());
        menu.performClick();
        Screens.await(activity::isFinishing);
        assertNotNull(member("U102"));
    }

    @Test
    public void unmuteAMember() {
        BackendServer server = SignIn.doctor();
        // is_jy is set to the string "1" on U101's row before the screen is built, so the list
        // should show that member as muted, with the unmute label.
        for (JSONObject m : server.table("group_member")) {
            if ("U101".equals(m.getString("user_id"))) {
                m.put("is_jy", "1");
            }
        }
        Intent intent = new Intent().putExtra("fromConversationId", "G001");
        JinyanListActivity activity = Robolectric.buildActivity(JinyanListActivity.class, intent).setup().get();
        RecyclerView listRv = activity.findViewById(R.id.listRv);
        Screens.await(() -> "解除禁言".equals(SignIn.text(SignIn.item(listRv, 0), R.id.jinyanTv)));
        SignIn.item(listRv, 0).findViewById(R.id.jinyanTv).performClick();
        Screens.await(() -> "0".equals(member("U101").getString("is_jy")));
    }

    @Test
    public void muteOneMemberForFiveMinutes() {
        SignIn.doctor();
        GroupMember member = new GroupMember();
        member.setGroup_id("G001");
        member.setUser_id("U101");
        member.setName("陈小红");
        JinyanSetActivity activity = Robolectric.buildActivity(JinyanSetActivity.class,
                new Intent().putExtra("member", member)).setup().get();
        ((Spinner) activity.findViewById(R.id.timesSpinner)).setSelection(2);
        activity.findViewById(R.id.menu_item).performClick();
        Screens.await(activity::isFinishing);
        assertEquals("1", member("U101").getString("is_jy"));
        assertEquals(5, member("U101").getIntValue("minute"));
    }

    /**
     * Returns the RecyclerView of the first fragment that has a view and whose getUserVisibleHint
     * is true. It returns null while no such fragment is ready, which the await in
     * addAPatientToTheGroup treats as not yet loaded.
     */
    private static RecyclerView list(GroupMemberEditActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Scans group_member in order for the row with group G001 and the given user id, and returns
     * null when none exists. The null makes assertNotNull fail if the add never reached the
     * backend.
     */
    private static JSONObject member(String userId) {
        for (JSONObject m : BackendServer.shared().rows("group_member")) {
            if ("G001".equals(m.getString("group_id")) && userId.equals(m.getString("user_id"))) {
                return m;
            }
        }
        return null;
    }
}
