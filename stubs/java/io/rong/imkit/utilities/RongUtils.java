// Stand-in for the RongCloud IM SDK (io.rong.imkit.utilities): the status bar's height from the system.
package io.rong.imkit.utilities;

import android.content.Context;

public class RongUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
