/*
 * Working replacement for Tiny's FileCallback (com.zxy.tiny, not served): told whether compressing worked and the
 * compressed file's path.
 */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
