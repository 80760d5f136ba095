// Working replacement for KJFrame's HttpCallBack: every method is called on the main thread;
// onSuccess(byte[]) hands the body on to onSuccess(String): UTF-8 text, or a GZIP body byte for byte
// (ISO-8859-1, the form GZIP.unCompress reads).
package org.kymjs.kjframe.http;

import android.graphics.Bitmap;

import java.nio.charset.Charset;

public abstract class HttpCallBack {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onSuccess(byte[] t) {
        boolean gzip = t != null && t.length > 1 && t[0] == (byte) 0x1f && t[1] == (byte) 0x8b;
        onSuccess(t == null ? null : new String(t, Charset.forName(gzip ? "ISO-8859-1" : "UTF-8")));
    }

    public void onSuccess(Bitmap t) {
    }

    public void onLoading(long count, long current) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
