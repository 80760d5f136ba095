/*
 * Stores and reads simple values in the shared preferences named by SHARE_CONFIG through KJFrame's
 * PreferenceHelper, using the application context from MSApp.
 */
package com.syrirel.mslibrary.utils;

import com.syrirel.mslibrary.base.MSApp;

import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 采集器App 工具类
 */

public class CJAppUtils {

    /**
     * Name of the preferences file that every method reads and writes.
     */
    private static final String SHARE_CONFIG = "config";

    /**
     * 存储本地数据
     *
     * @param key
     */
    public static void saveData(String key, Object val) {
        // Only Boolean, String and Integer are written; any other type, including null, is ignored
        // without error.
        if (val instanceof Boolean) {
            PreferenceHelper.write(MSApp.getApp(), SHARE_CONFIG, key, ((Boolean)val).booleanValue());
        } else if (val instanceof String) {
            PreferenceHelper.write(MSApp.getApp(), SHARE_CONFIG, key, (String) val);
        } else if (val instanceof Integer) {
            // An Integer is stored as an int, so it must be read back with getIntVal, not
            // getStringVal.
            PreferenceHelper.write(MSApp.getApp(), SHARE_CONFIG, key, ((Integer)val).intValue());
        }
    }

    /**
     * 获取本地数据
     *
     * @param key
     * @return
     */
    public static String getStringVal(String key ,String defaultVal) {
        // Returns defaultVal when the key is absent.
        return PreferenceHelper.readString( MSApp.getApp(), SHARE_CONFIG, key, defaultVal);
    }

    /**
     * 获取本地数据
     *
     * @param key
     * @return
     */
    public static boolean getBooleanVal(String key ,boolean defaultVal) {
        return PreferenceHelper.readBoolean( MSApp.getApp(), SHARE_CONFIG, key, defaultVal);
    }

    /**
     * 获取本地数据
     *
     * @param key
     * @return
     */
    public static int getIntVal(String key ,int defaultVal) {
        return PreferenceHelper.readInt( MSApp.getApp(), SHARE_CONFIG, key, defaultVal);
    }

}
