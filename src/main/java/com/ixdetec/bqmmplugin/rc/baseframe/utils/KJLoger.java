/*
 * Sends debug messages to Logcat under the fixed tag BQMM.
 */
package com.ixdetec.bqmmplugin.rc.baseframe.utils;

import android.util.Log;

public class KJLoger {

    public static void debug(String msg) {
        Log.d("BQMM", msg);
    }
}
