/*
 * Holds one static Context set by init and returned by getApp, which gives null until init runs.
 */
package com.syrirel.mslibrary.base;

import android.content.Context;

/**
 * <pre>
 *     desc   : 用于记录全局唯一的
 * </pre>
 */

public class MSApp {
    private static Context app;

    public static void init(Context app) {
        MSApp.app = app;
    }

    public static Context getApp() {
        return app;
    }
}
