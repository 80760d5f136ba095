// Working replacement for NoHttp (com.yolanda.nohttp, not served): only the members this app calls.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    private NoHttp() {
    }

    /**
     * Needs no initialize call first, unlike NoHttp.
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }
}
