/*
 * Sends GET requests to the store and hands replies back on the main thread. request fetches on a
 * fresh thread, requires HTTP 200 and a JSON object with an int status, and wraps the body in a
 * RawApiResponse for an HttpCallback. ReplyParser is that callback for typed calls: it parses the
 * body again, builds an ApiResponse through the subclass's parse and passes it to an ApiCallback.
 * Every failure on the way, whether network, HTTP status or JSON, ends in onFailure.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client;

import android.os.Handler;
import android.os.Looper;

import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.RawApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the emoji store, which is served under "bqmm" on the app's server (system property
 * clinic.domain). A request runs on its own thread; its reply arrives on the main thread.
 */
public class BaseApi {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getBaseUrl() {
        // "bqmm" is appended directly, so the property must end in "/"; request paths begin with
        // "/", giving for example "bqmm/packages/x" after the host.
        return System.getProperty("clinic.domain", "http://127.0.0.1:8080/") + "bqmm";
    }

    protected static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * GETs the path; the reply's status and message fill the RawApiResponse, whose data is the
     * whole body text.
     */
    protected void request(final String path, final HttpCallback callback) {
        // A new thread for each request; nothing limits how many run at once.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any status other than 200 fails the request before the body is read.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
                    }
                    String body = new String(readAll(conn.getInputStream()), "UTF-8");
                    JSONObject json = new JSONObject(body);
                    final RawApiResponse raw = new RawApiResponse();
                    // A body without an int "status" throws JSONException and reaches onFailure.
                    raw.setStatus(json.getInt("status"));
                    raw.setMessage(json.optString("message", null));
                    // The whole text is kept so ReplyParser can read "data", "list" and
                    // "timestamp" from it.
                    raw.setData(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(raw);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }.start();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads to end of stream; the stream is closed even if reading fails, so callers hand
            // it over.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Turns a reply into an ApiResponse: "data" (one object) and "list" (objects) parsed by
     * parse, "timestamp" in seconds.
     */
    protected abstract static class ReplyParser<T> implements HttpCallback {
        private final ApiCallback<T> callback;

        protected ReplyParser(ApiCallback<T> callback) {
            this.callback = callback;
        }

        protected abstract T parse(JSONObject object) throws JSONException;

        @Override
        public void onSuccess(RawApiResponse raw) {
            ApiResponse<T> response = new ApiResponse<>();
            try {
                JSONObject json = new JSONObject(raw.getData());
                // Status and message are copied as they are, not checked; the ApiCallback decides
                // what a status means.
                response.setStatus(raw.getStatus());
                response.setMessage(raw.getMessage());
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    response.setData(parse(data));
                }
                JSONArray array = json.optJSONArray("list");
                if (array != null) {
                    List<T> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // One element that parse rejects fails the whole reply.
                        list.add(parse(array.getJSONObject(i)));
                    }
                    response.setList(list);
                }
                if (json.has("timestamp")) {
                    response.setTimestamp(json.getLong("timestamp"));
                }
            } catch (JSONException e) {
                // Called instead of onSuccess, so the caller never sees a partly filled response.
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(response);
        }

        @Override
        public void onFailure(Throwable t) {
            callback.onFailure(t);
        }
    }
}
