/*
 * Checks the screen the app starts on and where its guide leads. launch() turns the manifest's
 * launch Intent into an Activity class and builds it through the full lifecycle. afterLastPage()
 * jumps the guide's pager to its last page, clicks the page on screen, and returns the class name
 * of the screen that click starts. The second test runs that path twice, before and after a login
 * token is saved, so the destination depends only on that stored state.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideActivityTest {

    /** The app's start: the manifest's launcher screen; the README's start command saves its picture. */
    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the Intent the manifest declares as launcher. Its
        // component names the class, so a change of launcher in the manifest is followed without
        // editing the test.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String afterLastPage(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.pager);
        // Index 3 is taken as the last page, and false jumps there without animation. Idling the
        // main looper then lets the pager lay out the new position before its children are
        // inspected.
        pager.setCurrentItem(3, false);
        shadowOf(guide.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps neighbouring pages as children. Only the one whose left edge
            // equals the current scroll offset is on screen, so only that one is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick(); // the page on screen
            }
        }
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsTheGuide() throws Exception {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        assertEquals(0, ((ViewPager) guide.findViewById(R.id.pager)).getCurrentItem());
        Screens.shot(guide, "start");
    }

    @Test
    public void lastPageOpensLoginOrMainByLoginState() throws Exception {
        assertEquals(LoginActivity.class.getName(), afterLastPage(launch()));
        // The token has the rc:D001: shape the login stores, so the second launch sees a logged-in
        // user and the last page leads to MainActivity.
        AppUtils.saveLoginToken("rc:D001:saved");
        assertEquals(MainActivity.class.getName(), afterLastPage(launch()));
    }
}
