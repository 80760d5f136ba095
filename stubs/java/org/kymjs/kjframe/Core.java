// Working replacement for KJFrame's Core: shared KJBitmap/KJHttp and file download.
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.HttpCallBack;

public final class Core {

    private static KJBitmap kjBitmap;
    private static KJHttp kjHttp;

    public static synchronized KJBitmap getKJBitmap() {
        if (kjBitmap == null) {
            kjBitmap = new KJBitmap();
        }
        return kjBitmap;
    }

    public static synchronized KJHttp getKJHttp() {
        if (kjHttp == null) {
            kjHttp = new KJHttp();
        }
        return kjHttp;
    }

    public static void download(String saveFilePath, String url, HttpCallBack callBack) {
        getKJHttp().download(saveFilePath, url, callBack);
    }
}
