/*
 * Checks the doctor's own case list and the case search screen. Opening a case from the list
 * starts the detail activity with its case_id. The add button only shows a not-reviewed toast
 * until the doctor row's is_check is "3"; after that it opens the editor and records the checked
 * status in preferences. Search results are counted against the backend's case_share rows to catch
 * duplicates, then narrowed by keyword.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CasesTest {

    @Test
    public void myCasesOpenTheirDetail() {
        SignIn.doctor();
        ConsiliaListActivity activity = Robolectric.buildActivity(ConsiliaListActivity.class,
                new Intent().putExtra("isFromMyCenter", true)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter has bound a first row before reading it.
        Screens.await(() -> SignIn.item(rv, 0) != null);
        assertEquals("反复喘息三年，加重一周。", SignIn.text(SignIn.item(rv, 0), R.id.zs));
        SignIn.item(rv, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicalRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CS001", next.getStringExtra("case_id"));
    }

    @Test
    public void onlyACheckedDoctorMayAddACase() {
        BackendServer server = SignIn.doctor();
        ConsiliaListActivity activity = Robolectric.buildActivity(ConsiliaListActivity.class,
                new Intent().putExtra("isFromMyCenter", true)).setup().get();
        activity.findViewById(R.id.menu_item).performClick();
        // For a doctor not yet reviewed, the click only shows the not-reviewed toast; the check is
        // asynchronous, hence the await.
        Screens.await(() -> "该用户未审核".equals(ShadowToast.getTextOfLatestToast()));
        // Editing the backend's doctor row in place lets the next click's check see the new status
        // without restarting the screen.
        server.table("doctor").get(0).put("is_check", "3");
        activity.findViewById(R.id.menu_item).performClick();
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MedicalRecordEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A passed check is cached in preferences under user_status_checked.
        assertTrue(AppUtils.getBooleanVal("user_status_checked", false));
    }

    @Test
    public void searchCases() {
        BackendServer server = SignIn.doctor();
        ConsiliaSearchActivity activity = Robolectric.buildActivity(ConsiliaSearchActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.rows(rv) > 0);
        // Waits one more second after the first rows appear so any later load has time to land; a
        // repeated load would duplicate rows and break the count below.
        long settled = System.currentTimeMillis() + 1000;
        Screens.await(() -> System.currentTimeMillis() > settled);
        assertEquals("each case once", server.rows("case_share").size(), SignIn.rows(rv));
        ((EditText) activity.findViewById(R.id.doctorNameEt)).setText("肺炎");
        activity.findViewById(R.id.searchTv).performClick();
        // No stored case matches 肺炎, so the list empties; 哮喘 then matches exactly one.
        Screens.await(() -> SignIn.rows(rv) == 0);
        ((EditText) activity.findViewById(R.id.doctorNameEt)).setText("哮喘");
        activity.findViewById(R.id.searchTv).performClick();
        Screens.await(() -> SignIn.rows(rv) == 1);
    }
}
