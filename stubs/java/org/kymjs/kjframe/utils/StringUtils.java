// Working replacement for KJFrame's StringUtils: the current time in a pattern.
package org.kymjs.kjframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtils {

    public static String getDataTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
