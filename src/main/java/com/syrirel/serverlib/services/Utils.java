/*
 * Checks whether a service with a given full class name appears among the running services that
 * ActivityManager reports.
 */
package com.syrirel.serverlib.services;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class Utils {
    /**
     * 方法描述：判断某个服务是否正在运行
     *
     * @param context
     * @param className 服务的完整类名
     * @return 正在运行时返回 true
     */
    public static boolean isRunningService(Context context, String className) {
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are fetched, so one beyond those is reported as not
        // running; an empty list returns false at once.
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // TextUtils.equals matches the exact full class name and treats two nulls as equal.
            if (TextUtils.equals(serviceList.get(i).service.getClassName(), className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
