// Working replacement for KJFrame's FileUtils: the external storage root.
package org.kymjs.kjframe.utils;

import android.os.Environment;

public final class FileUtils {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
