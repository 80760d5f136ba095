// Working replacement for NoHttp (com.yolanda.nohttp, not served): a parsed response.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {

    private final T result;
    private final Headers headers;
    private final Exception exception;

    public Response(T result, Headers headers, Exception exception) {
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    /** Empty when nothing came back (no connection). */
    @Override
    public String toString() {
        return headers == null ? "" : headers.getResponseCode() + " " + (result != null ? result : exception);
    }
}
