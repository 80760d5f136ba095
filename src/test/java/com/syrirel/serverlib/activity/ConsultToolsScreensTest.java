/*
 * Robolectric tests for the doctor's consultation tools: the quick reply list with delete, send
 * and pull-to-refresh, the consultation transcript, a drug detail page, and the reminder switch
 * and free-time settings. setUp signs in as a doctor before every test and keeps the returned
 * BackendServer. Tests can then check its quick_reply and doctor tables after the screens act.
 * Other results are read back through the activity's result intent or through values saved with
 * AppUtils.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultToolsScreensTest {

    /**
     * Backend returned by sign-in; the tests use it to verify server-side rows after UI actions.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    @Test
    public void quickRepliesDeleteOneAndSendTheChosen() {
        final QuickAnswerListActivity replies = Robolectric.buildActivity(QuickAnswerListActivity.class).setup().get();
        final RecyclerView rv = replies.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        // The adapter's data is awaited rather than the view rows, so the check covers the loaded
        // list; two replies are expected.
        Screens.await(() -> adapter.getData().size() == 2);
        // Deleting row 1 must shrink the adapter to one entry and the quick_reply table to one
        // row.
        SignIn.row(rv, 1).findViewById(R.id.delBtn).performClick();
        Screens.await(() -> adapter.getData().size() == 1);
        assertEquals(1, backend.rows("quick_reply").size());

        // Clicking the remaining row selects it, and sendTv returns the selected replies in the
        // sendList extra of the result intent.
        SignIn.row(rv, 0).performClick();
        replies.findViewById(R.id.sendTv).performClick();
        ArrayList<String> sent = shadowOf(replies).getResultIntent().getStringArrayListExtra("sendList");
        assertEquals(Arrays.asList("您好，请详细描述一下您的症状。"), sent);
    }

    @Test
    public void pullingQuickRepliesStopsTheSpinnerOnceTheyArrive() {
        QuickAnswerListActivity replies = Robolectric.buildActivity(QuickAnswerListActivity.class).setup().get();
        final SwipeRefreshLayout swipe = replies.findViewById(R.id.swipeRefreshLayout);
        // The spinner is turned on by hand before onRefresh, so the await can see the screen turn
        // it off once the reload completes.
        swipe.setRefreshing(true);
        replies.onRefresh();
        Screens.await(() -> !swipe.isRefreshing());
    }

    @Test
    public void transcriptAndDrugDetail() {
        ZixunRecordActivity transcript = Robolectric.buildActivity(ZixunRecordActivity.class,
                new Intent().putExtra("doctorId", "D001")).setup().get();
        final BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) ((RecyclerView) transcript.findViewById(R.id.listRv)).getAdapter();
        Screens.await(() -> adapter.getData().size() == 2);

        PrescriptionDrugDetaiiActivity drug = Robolectric.buildActivity(PrescriptionDrugDetaiiActivity.class,
                new Intent().putExtra("drugId", "Y001")).setup().get();
        final TextView name = drug.findViewById(R.id.drug_name);
        // The name text stays empty until drug Y001 has loaded, so a non-zero length marks the
        // moment to compare.
        Screens.await(() -> name.length() > 0);
        assertEquals("阿莫西林胶囊", name.getText().toString());
    }

    @Test
    public void reminderSwitchAndFreeTimeAreKept() {
        MSSettingActivity settings = Robolectric.buildActivity(MSSettingActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.check_switch)).setChecked(false);
        assertFalse(AppUtils.getBooleanVal("remenber_check_tw", true));

        // Free time is saved as one string holding a start and an end; the edit screen must show
        // the part after the separator in end_time.
        AppUtils.saveData("free_time", "上午08时30分 至 下午17时30分");
        final MSFreeTimeEditActivity freeTime = Robolectric.buildActivity(MSFreeTimeEditActivity.class).setup().get();
        assertEquals("下午17时30分", ((TextView) freeTime.findViewById(R.id.end_time)).getText().toString().trim());
        // Saving finishes the screen, after which the same string must be in the first doctor row
        // and returned by AppUtils.getFreeTime.
        freeTime.findViewById(R.id.menu_item).performClick();
        Screens.await(freeTime::isFinishing);
        assertEquals("上午08时30分 至 下午17时30分", backend.rows("doctor").get(0).getString("free_time"));
        assertEquals("上午08时30分 至 下午17时30分", AppUtils.getFreeTime());
    }
}
