// Working replacement for NoHttp (com.yolanda.nohttp, not served): one HTTP exchange over HttpURLConnection.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class Connection {

    public static final class Result {
        public final Headers headers;
        public final byte[] body;

        Result(Headers headers, byte[] body) {
            this.headers = headers;
            this.body = body;
        }
    }

    private Connection() {
    }

    /** Params go in the query for GET and as a form body for POST. */
    public static Result send(String url, RequestMethod method, Map<String, String> params, String encoding) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), encoding)).append('=').append(URLEncoder.encode(e.getValue(), encoding));
        }
        boolean get = method == RequestMethod.GET;
        String target = get && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method.name());
        if (!get) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(encoding));
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        conn.disconnect();
        return new Result(new Headers(code, conn.getContentType()), body.toByteArray());
    }
}
