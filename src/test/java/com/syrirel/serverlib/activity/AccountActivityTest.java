/*
 * Opens the account screen for the signed-in doctor and checks that rows 5, 6 and 7 of its list
 * show the counts loaded from the backend, each a number followed by the 次 (times) suffix.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void showsTheDoctorsCounts() {
        SignIn.doctor();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView accountRv = activity.findViewById(R.id.accountRv);
        // Only row 5 is awaited; rows 6 and 7 are then asserted without waiting, so they must be
        // filled by the same update.
        Screens.await(() -> "2次".equals(SignIn.text(SignIn.item(accountRv, 5), R.id.accountContentTv)));
        assertEquals("1次", SignIn.text(SignIn.item(accountRv, 6), R.id.accountContentTv));
        assertEquals("3次", SignIn.text(SignIn.item(accountRv, 7), R.id.accountContentTv));
    }
}
