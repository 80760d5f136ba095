package com.syrirel.serverlib;

import android.app.Application;

import com.syrirel.mslibrary.base.MSApp;

/**
 * The app's start: sets up what every screen needs before the first one opens.
 */
public class ServerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // preferences, KJDB and toasts all read this context
        MSApp.init(this);
    }
}
