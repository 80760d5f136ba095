/*
 * Runs once per process before any activity. MSApp gets the application context first, then the IM
 * client, the chat user-info manager, and the illness message type with its display template are
 * set up, and the emoji extension comes last.
 */
package com.syrirel.serverlib;

import android.app.Application;

import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.message.IllnessMessage;
import cn.rongcloud.im.message.provider.IllnessMessageProvider;

import com.ixdetec.bqmmplugin.rc.BQMMExtensionModule;
import com.syrirel.mslibrary.base.MSApp;

import io.rong.imkit.RongIM;

/**
 * The app's start: sets up what every screen needs before the first one opens.
 */
public class ServerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // preferences, KJDB and toasts all read this context
        MSApp.init(this);
        // the IM stand-in, the chat helpers' database, the illness message and its template
        RongIM.init(this);
        SealUserInfoManager.init(this);
        RongIM.registerMessageType(IllnessMessage.class);
        RongIM.registerMessageTemplate(new IllnessMessageProvider());
        // the emoji plugin: its store client, keyboard and message template
        BQMMExtensionModule.init(this);
    }
}
