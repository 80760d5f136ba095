/*
 * Shows the given text as a short toast in the given context.
 */
package cn.rongcloud.im.server.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class NToast {

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
