/*
 * Drives PersonInfoActivity against the BackendServer that SignIn.doctor() returns, and checks
 * each screen action by reading the "doctor" table afterwards. Both tests open the profile through
 * open(), which waits for the name field to fill, so clicks only happen after the profile has
 * loaded.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    /**
     * Backend whose "doctor" table the assertions read; it is replaced before every test.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    /**
     * Builds and starts the activity, then waits until userNameTv shows any text, the sign that
     * the profile has loaded; callers rely on this before they click anything.
     */
    private PersonInfoActivity open() {
        final PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        final TextView name = profile.findViewById(R.id.userNameTv);
        Screens.await(() -> name.length() > 0);
        return profile;
    }

    @Test
    public void submitTheProfileForVerification() {
        PersonInfoActivity profile = open();
        TextView status = profile.findViewById(R.id.checkStutsTv);
        assertEquals("提交认证", status.getText().toString());
        status.performClick();
        Screens.await(() -> "认证中".equals(status.getText().toString()));
        // Submitting leaves "2" in is_check on the first doctor row while the label reads 认证中.
        assertEquals("2", backend.rows("doctor").get(0).getString("is_check"));
    }

    @Test
    public void aDoctorWithoutAPortraitRenamesThemself() {
        // Removing touxiang before the activity opens makes the screen load a doctor with no
        // portrait, so the rename path runs without one.
        backend.table("doctor").get(0).remove("touxiang");
        PersonInfoActivity profile = open();
        TextView name = profile.findViewById(R.id.userNameTv);
        name.performClick();
        PatientGroupScreensTest.typeInEditDialog("王明明");
        Screens.await(() -> "王明明".equals(name.getText().toString()));
        assertEquals("王明明", backend.rows("doctor").get(0).getString("name"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
