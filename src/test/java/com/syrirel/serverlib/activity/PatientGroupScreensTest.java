/*
 * Tests patient group management against the BackendServer from SignIn.doctor: creating groups,
 * renaming and deleting one, and moving patient DU01 between groups through the move screen. Text
 * entry goes through typeInEditDialog, which JourneyTest also uses, on the latest dialog's field
 * and confirm button. Results are read back from the backend's dist_group and doctor_user rows.
 * Every list change is awaited on the adapter's data size before the next step.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.UserGroupBean;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientGroupScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    /** Lays the list out at a phone's size and returns the row at the position. */
    static void typeInEditDialog(String text) {
        // Works on whatever dialog opened last, so the caller must have just opened the edit
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.contentTv)).setText(text);
        dialog.findViewById(R.id.sureTv).performClick();
    }

    private JSONObject group(String name) {
        // Groups are looked up by name because their ids come from the backend. It returns null
        // when no row has that name, which the rename and delete test relies on.
        for (JSONObject g : backend.rows("dist_group")) {
            if (name.equals(g.getString("group_name"))) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void createTwoGroupsThenMoveAPatientBetweenThem() {
        final UserGroupManagerActivity manager = Robolectric.buildActivity(UserGroupManagerActivity.class).setup().get();
        final RecyclerView rv = manager.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        // The manager starts with one seeded group, so each new group raises the count to 2 and
        // then 3.
        Screens.await(() -> adapter.getData().size() == 1);

        manager.findViewById(R.id.addGroupView).performClick();
        typeInEditDialog("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        typeInEditDialog("高血压");
        Screens.await(() -> adapter.getData().size() == 2);
        manager.findViewById(R.id.addGroupView).performClick();
        typeInEditDialog("糖尿病");
        Screens.await(() -> adapter.getData().size() == 3);
        // The ids are read from the backend only after both groups exist, since that is where they
        // are assigned.
        final String from = group("高血压").getString("group_id");
        final String to = group("糖尿病").getString("group_id");

        // DG02 is taken as DU01's starting group. The first move puts the patient into 高血压, the
        // second into 糖尿病.
        move("DG02", from);
        move(from, to);
        assertEquals(to, backend.rows("doctor_user").get(0).getString("group_id"));
    }

    /** Moves patient DU01 through the move screen as the patient lists open it. */
    private void move(String from, String to) {
        // t_id carries the patient, and group_id carries the group being left.
        Intent move = new Intent().putExtra("t_id", "DU01").putExtra("group_id", from);
        final UserMoveGroupListActivity mover = Robolectric.buildActivity(UserMoveGroupListActivity.class, move).setup().get();
        final RecyclerView groups = mover.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<UserGroupBean> adapter = (BaseQuickAdapter<UserGroupBean>) groups.getAdapter();
        Screens.await(() -> !adapter.getData().isEmpty());
        // Only the row whose group id equals the target is clicked. If none matches, the screen
        // never finishes and the wait below does not succeed.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (to.equals(adapter.getData().get(i).getGroup_id())) {
                SignIn.row(groups, i).performClick();
            }
        }
        Screens.await(mover::isFinishing);
        assertEquals(to, backend.rows("doctor_user").get(0).getString("group_id"));
    }

    @Test
    public void renameAndDeleteAGroup() {
        final UserGroupManagerActivity manager = Robolectric.buildActivity(UserGroupManagerActivity.class).setup().get();
        final RecyclerView rv = manager.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        Screens.await(() -> adapter.getData().size() == 1);
        // Clicking the row itself opens the rename dialog. The delete icon is a separate child
        // view of the row.
        SignIn.row(rv, 0).performClick();
        typeInEditDialog("哮喘复诊");
        Screens.await(() -> group("哮喘复诊") != null);

        SignIn.row(rv, 0).findViewById(R.id.groupRemoveIv).performClick();
        // Deleting the only group empties the list. group() returning null then shows the row is
        // gone from the backend too.
        Screens.await(() -> adapter.getData().isEmpty());
        assertTrue(group("哮喘复诊") == null);
    }
}
