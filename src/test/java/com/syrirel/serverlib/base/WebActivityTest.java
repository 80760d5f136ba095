/*
 * Checks that WebActivity.startUrl builds an intent that makes WebActivity load the given url into
 * its WebView. The caller is a plain Activity, and the started intent is used to build the
 * WebActivity.
 */
package com.syrirel.serverlib.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageItIsGiven() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startUrl(caller, "file:///android_asset/guide.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Takes the WebView as the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's shadow WebView records the last url it was asked to load.
        assertEquals("file:///android_asset/guide.html", shadowOf(webView).getLastLoadedUrl());
    }
}
