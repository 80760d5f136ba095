// Working replacement for NoHttp (com.yolanda.nohttp, not served): a request the queues can run.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public interface Request<T> {

    /** Sends the request over HttpURLConnection; returns the status, content type and body. */
    Connection.Result send() throws java.io.IOException;

    T parseResponse(Headers responseHeaders, byte[] responseBody) throws Throwable;

    void onPreResponse(int what, OnResponseListener<T> callback);

    void cancel();

    boolean isCanceled();
}
