/*
 * Drives the profile screen from a real log-in, building each next screen from the Intent the
 * previous one started so the run follows the app's own navigation. logIn and me are
 * package-visible, so other tests can start from a logged-in MainActivity and its profile tab. The
 * journey edits the name, the fee and the region, each through its own screen. It then builds a
 * fresh PersonInfoActivity and checks that all three values come back from the backend.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.widget.MSMenuItem;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.qqtheme.framework.widget.WheelView;

/** The profile's fields edited from the app's start through its own screens; the log-in helpers the other tests start from. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

    /** Builds the screen the activity started last, from the Intent it built. */
    static Activity next(Activity from) throws Exception {
        // Robolectric's getNextStartedActivity takes the recorded Intent off its queue. A second
        // call for the same start gets null, and the getComponent call below then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static MainActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneEt, phone);
        type(login, R.id.passwordEt, password);
        login.findViewById(R.id.login_bt).performClick();
        // The result of the login request is awaited. The screen only finishes after it has
        // started the next screen, which next then reads.
        Screens.await(login::isFinishing);
        // The cast fails if the login started anything other than MainActivity, so a wrong
        // destination becomes a test failure.
        return (MainActivity) next(login);
    }

    static MeFragment me(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_03)).setChecked(true);
        // Fragments are searched by type, so the tab's position in the manager's list does not
        // matter.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        // Reached when checking the third tab has not added a MeFragment to the fragment manager.
        throw new AssertionError("no MeFragment");
    }

    @Test
    public void nameFeesAndRegionComeBackWhenTheProfileIsReopened() throws Exception {
        // Resetting first gives a known backend in which 13800000001 with 123456 logs in.
        BackendServer.shared().reset();
        MainActivity main = logIn("13800000001", "123456");
        me(main).getView().findViewById(R.id.me_photo).performClick();
        PersonInfoActivity profile = (PersonInfoActivity) next(main);
        TextView name = profile.findViewById(R.id.userNameTv);
        // The name view is filled only once the profile has loaded, so the edits start after that.
        Screens.await(() -> name.length() > 0);

        profile.findViewById(R.id.userNameTv).performClick();
        // The empty entry must be refused with a toast. The next call types the name into whatever
        // dialog is latest.
        PatientGroupScreensTest.typeInEditDialog("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        PatientGroupScreensTest.typeInEditDialog("王明远");
        Screens.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.costTypeTv).performClick();
        // The fee and region screens are started for a result, but no result is fed back to the
        // profile here. Their own save requests change the backend, and the reopened screen reads
        // that back.
        Intent feesIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChargeEditActivity fees = Robolectric.buildActivity(ChargeEditActivity.class, feesIntent).setup().get();
        type(fees, R.id.tw_fee_et, "35");
        fees.findViewById(R.id.saveBt).performClick();
        Screens.await(fees::isFinishing);

        profile.findViewById(R.id.provinceItem).performClick();
        Intent regionIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        MSLoacationEditActivity region = Robolectric.buildActivity(MSLoacationEditActivity.class, regionIntent).setup().get();
        MSMenuItem county = region.findViewById(R.id.countyItem);
        // The click is retried inside the wait, so the test goes on as soon as the item first
        // opens its WheelViewDialog.
        Screens.await(() -> {
            county.performClick();
            return ShadowDialog.getLatestDialog() instanceof WheelViewDialog;
        });
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview)).setSelectedIndex(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        region.findViewById(R.id.save_bt).performClick();
        Screens.await(region::isFinishing);

        // A fresh activity with no extras reads the profile again, so the checks prove the edits
        // were saved, not just shown.
        PersonInfoActivity reopened = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView again = reopened.findViewById(R.id.userNameTv);
        Screens.await(() -> again.length() > 0);
        assertEquals("王明远", again.getText().toString());
        // The 35 typed on the fee screen comes back formatted as 35.0元/次.
        assertEquals("35.0元/次", ((MSMenuItem) reopened.findViewById(R.id.tw_free)).getRightText());
        assertEquals("浙江省杭州市上城区", ((MSMenuItem) reopened.findViewById(R.id.provinceItem)).getRightText());
    }
}
