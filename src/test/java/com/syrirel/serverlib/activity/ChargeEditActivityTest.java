package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DoctorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeEditActivityTest {

    @Test
    public void savesTheFourFees() {
        SignIn.doctor();
        DoctorInfo info = new DoctorInfo();
        info.setTw_fee(20);
        Intent intent = new Intent().putExtra("data", info);
        ChargeEditActivity activity = Robolectric.buildActivity(ChargeEditActivity.class, intent).setup().get();
        assertEquals("20.0", ((EditText) activity.findViewById(R.id.tw_fee_et)).getText().toString());
        ((EditText) activity.findViewById(R.id.by_fee_et)).setText("150");
        ((EditText) activity.findViewById(R.id.tw_fee_et)).setText("25");
        ((EditText) activity.findViewById(R.id.yy_fee_et)).setText("55");
        ((EditText) activity.findViewById(R.id.sp_fee_et)).setText("85");
        activity.findViewById(R.id.saveBt).performClick();
        Screens.await(activity::isFinishing);
        assertEquals(25.0, SignIn.row("doctor", "doctor_id", "D001").getDoubleValue("tw_fee"), 0);
        assertEquals(150.0, SignIn.row("doctor", "doctor_id", "D001").getDoubleValue("by_fee"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DoctorInfo back = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals(85.0, back.getSp_fee(), 0);
    }
}
