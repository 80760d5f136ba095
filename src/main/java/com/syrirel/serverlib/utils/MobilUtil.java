/*
 * Chooses a settings screen from the device maker string and starts it, falling back to the app's
 * own details page. getAutoStartComponent maps a lowercased maker name to a fixed package and
 * activity pair, or null for any maker it does not list. jumpStartInterface uses that component
 * when one is returned, otherwise the details page, and retries with the details page if starting
 * the component throws.
 */
package com.syrirel.serverlib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the phone maker's auto-start settings, or the app's own settings page where the maker has none.
 */
public class MobilUtil {

    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent();
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName component = getAutoStartComponent(Build.MANUFACTURER);
        if (component != null) {
            intent.setComponent(component);
        } else {
            // The details page is addressed by a package: URI that names this app.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // the maker's screen is missing on this phone: fall back to the app's settings
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    static ComponentName getAutoStartComponent(String manufacturer) {
        // A null maker cannot be switched on, so it is replaced and ends in the default case;
        // lowercasing lets case differences still match.
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase();
        switch (maker) {
            case "huawei":
            // Two maker strings share one screen.
            case "honor":
                return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
            case "samsung":
                return new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            case "letv":
                return new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
            default:
                // Unlisted makers get null, which sends jumpStartInterface straight to the details
                // page.
                return null;
        }
    }
}
