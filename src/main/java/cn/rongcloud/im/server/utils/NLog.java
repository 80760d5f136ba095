/*
 * Forwards an error message and its tag straight to Android's Log.e.
 */
package cn.rongcloud.im.server.utils;

import android.util.Log;

/**
 * 日志
 */
public class NLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
