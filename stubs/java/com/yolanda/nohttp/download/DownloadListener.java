// Working replacement for NoHttp (com.yolanda.nohttp, not served): download progress, on the main thread.
package com.yolanda.nohttp.download;

public interface DownloadListener {

    void onStart(int what, long allCount);

    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onDownloadError(int what, Exception exception);
}
