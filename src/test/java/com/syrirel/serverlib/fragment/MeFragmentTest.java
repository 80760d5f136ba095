/*
 * Checks the profile tab inside MainActivity. When logged in, it shows the saved name and opens
 * the advice screen. Logging out sets the doctor's backend status to "3", clears the login and
 * ends with System.exit. When logged out, a tap starts LoginActivity instead. The exit is caught
 * by a temporary SecurityManager that records it and throws, and finally puts the previous manager
 * back so later tests run normally.
 */
package com.syrirel.serverlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.activity.AdviceActivity;
import com.syrirel.serverlib.activity.LoginActivity;
import com.syrirel.serverlib.activity.MainActivity;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void logOutSetsTheDoctorOfflineAndClearsTheLogin() {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        // Saving a token, id and name is enough for the tab to treat the doctor as logged in; no
        // login request is made.
        AppUtils.saveLoginToken("rc:D001:test");
        AppUtils.saveLoginId("D001");
        AppUtils.saveUserName("王明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = me(main);
        assertEquals("王明", ((TextView) me.getView().findViewById(R.id.userNameTv)).getText().toString());

        me.getView().findViewById(R.id.adviceTv).performClick();
        assertEquals(AdviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Exit only opens a confirm dialog; the manager is installed before confirming because the
        // exit follows the confirm.
        me.getView().findViewById(R.id.exitTv).performClick();
        final boolean[] exited = new boolean[1];
        SecurityManager previous = System.getSecurityManager();
        // the log-out ends with System.exit(0): record it instead of ending the test run
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing keeps System.exit from ending the JVM; the exception may surface from
                // the click or inside the wait.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
            Screens.await(() -> exited[0]);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(exited[0]);
        assertFalse(AppUtils.isLogin());
        // After log-out the backend stores status "3" on D001's row.
        assertEquals("3", BackendServer.shared().rows("doctor").stream()
                .filter(d -> "D001".equals(d.getString("doctor_id"))).findFirst().get().getString("status"));
    }

    @Test
    public void loggedOutTapsAskForTheLogin() {
        // Nothing is saved to AppUtils here, so the tab treats the user as logged out.
        BackendServer.shared().reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        me(main).getView().findViewById(R.id.adviceTv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static MeFragment me(MainActivity main) {
        // Finds the tab among MainActivity's fragments by type and fails with an AssertionError if
        // none is there.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("no MeFragment");
    }
}
