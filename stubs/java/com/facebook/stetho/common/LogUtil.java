/*
 * Stand-in for Stetho's LogUtil (com.facebook.stetho, not served): writes a debug line to the Android log.
 */
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    public static void d(String format, Object... args) {
        // Logs always; Stetho checks isLoggable first.
        Log.d("stetho", String.format(format, args));
    }
}
