// Working replacement for KJFrame's PreferenceHelper: SharedPreferences by file name.
package org.kymjs.kjframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String k, String v) {
        sp(context, fileName).edit().putString(k, v).apply();
    }

    public static void write(Context context, String fileName, String k, boolean v) {
        sp(context, fileName).edit().putBoolean(k, v).apply();
    }

    public static void write(Context context, String fileName, String k, int v) {
        sp(context, fileName).edit().putInt(k, v).apply();
    }

    public static String readString(Context context, String fileName, String k) {
        return readString(context, fileName, k, null);
    }

    public static String readString(Context context, String fileName, String k, String defv) {
        return sp(context, fileName).getString(k, defv);
    }

    public static boolean readBoolean(Context context, String fileName, String k, boolean defv) {
        return sp(context, fileName).getBoolean(k, defv);
    }

    public static int readInt(Context context, String fileName, String k, int defv) {
        return sp(context, fileName).getInt(k, defv);
    }
}
