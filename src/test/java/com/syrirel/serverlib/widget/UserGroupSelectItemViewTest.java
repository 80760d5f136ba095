/*
 * Drives UserGroupListActivity after a BackendServer reset and a saved login token and id. The
 * first group is ticked as a whole, and one patient of the second group is ticked from its opened
 * list. The menu item must then return RESULT_OK with a notices list holding the ticked group DG01
 * first and patient U101 second.
 */
package com.syrirel.serverlib.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.activity.UserGroupListActivity;
import com.syrirel.serverlib.bean.MedicalNotice;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserGroupSelectItemViewTest {

    @Test
    public void aTickedGroupGoesWholeAndOtherwiseItsTickedPatients() {
        BackendServer.shared().reset();
        AppUtils.saveLoginToken("rc:D001:test");
        AppUtils.saveLoginId("D001");
        UserGroupListActivity activity = Robolectric.buildActivity(UserGroupListActivity.class).setup().get();
        LinearLayout groups = (LinearLayout) activity.findViewById(R.id.rootGroup);
        Screens.await(() -> groups.getChildCount() == 2);

        ((CheckBox) groups.getChildAt(0).findViewById(R.id.selectAllCb)).setChecked(true);
        UserGroupSelectItemView second = (UserGroupSelectItemView) groups.getChildAt(1);
        second.findViewById(R.id.titleGroup).performClick();
        RecyclerView users = (RecyclerView) second.findViewById(R.id.userListRv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) users.getAdapter();
        Screens.await(() -> adapter.getData().size() == 1);
        // Measuring and laying out the list by hand gives it a view holder at position 0 that can
        // be clicked.
        users.measure(0, 0);
        users.layout(0, 0, 1080, 400);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();

        activity.findViewById(R.id.menu_item).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<MedicalNotice> notices = result.getParcelableArrayListExtra("notices");
        // Two entries show that the ticked group is sent as one entry rather than as its patients,
        // alongside the single patient ticked in the other group.
        assertEquals(2, notices.size());
        assertEquals("DG01", notices.get(0).getId());
        assertEquals("U101", notices.get(1).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
