/*
 * Checks two picker screens that report a choice back: HospitalListActivity stores the hospital on
 * the doctor row and returns it, and CitySelectActivity returns the city name.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.HospitalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void chooseTheHospital() {
        SignIn.doctor();
        HospitalListActivity activity = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // Waiting for row 2 makes sure at least three hospitals are shown; the third is H003.
        Screens.await(() -> SignIn.item(rv, 2) != null);
        SignIn.item(rv, 2).performClick();
        Screens.await(activity::isFinishing);
        assertEquals("H003", SignIn.row("doctor", "doctor_id", "D001").getString("ys_yy"));
        // The result intent carries the picked HospitalBean under doctorYy.
        HospitalBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("doctorYy");
        assertEquals("城东社区卫生服务中心", picked.getName());
    }

    @Test
    public void pickACity() {
        SignIn.doctor();
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.cityRv);
        // The city list has two rows; row 1 returns 上海市 under currentcity with RESULT_OK.
        Screens.await(() -> SignIn.rows(rv) == 2);
        SignIn.item(rv, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("上海市", shadowOf(activity).getResultIntent().getStringExtra("currentcity"));
    }
}
