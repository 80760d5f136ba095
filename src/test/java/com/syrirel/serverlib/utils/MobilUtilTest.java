/*
 * Checks that MobilUtil.jumpStartInterface opens a maker-specific screen on a Xiaomi device. For
 * an unknown maker it must fall back to this app's application-details settings page.
 */
package com.syrirel.serverlib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MobilUtilTest {

    @Test
    public void opensTheMakersAutoStartScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowBuild.setManufacturer("Xiaomi");
        MobilUtil.jumpStartInterface(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miui.securitycenter", intent.getComponent().getPackageName());

        // getNextStartedActivity consumes the intent it returns, so the second read sees only the
        // fallback intent.
        ShadowBuild.setManufacturer("unknown");
        MobilUtil.jumpStartInterface(activity);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The fallback points at this app through a package: URI.
        assertEquals("package:" + activity.getPackageName(), intent.getData().toString());
    }
}
