// Working replacement for NoHttp (com.yolanda.nohttp, not served): a request whose body a subclass parses.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RestRequest<T> implements Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String paramsEncoding = "utf-8";
    private volatile boolean canceled;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    public void setParamsEncoding(String encoding) {
        this.paramsEncoding = encoding;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    @Override
    public Connection.Result send() throws IOException {
        return Connection.send(url, method, params, paramsEncoding);
    }

    @Override
    public void onPreResponse(int what, OnResponseListener<T> callback) {
    }

    @Override
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Throwable;

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
