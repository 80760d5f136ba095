/*
 * Gives tests two helpers built on Robolectric's paused main looper. await repeatedly drains
 * queued main-thread work and polls a condition, so callbacks posted by background replies get
 * their turn. shot renders an activity's decor view into a PNG file.
 */
package com.syrirel.serverlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for the backend's answer on the main looper, and save what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is measured on the wall clock, so time spent idling the looper and
        // evaluating the condition counts against it, not only the sleeps.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check lets work already posted to the main thread run, so a
            // condition that is already met returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // A short sleep hands time to background threads that will post the next result,
                // instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws the activity's window into target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static File shot(Activity activity, String name) throws Exception {
        // Idling first lets pending layout finish; a decor view with zero width or height would
        // make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; the relative path resolves against the test's
        // working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
