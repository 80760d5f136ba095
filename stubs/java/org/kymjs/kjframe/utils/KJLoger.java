// Working replacement for KJFrame's KJLoger: debug logging to logcat.
package org.kymjs.kjframe.utils;

import android.util.Log;

public final class KJLoger {

    private static final String TAG = "kjframe";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable tr) {
        Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void exception(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
