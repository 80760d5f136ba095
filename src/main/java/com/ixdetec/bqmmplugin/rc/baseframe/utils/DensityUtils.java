/*
 * Converts dp to whole pixels using the system density, rounding halves up: 8dp at density 1.5
 * gives 12.
 */
package com.ixdetec.bqmmplugin.rc.baseframe.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
