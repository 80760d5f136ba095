// Working replacement for KJFrame's KJHttp (org.kymjs.kjframe is not served): form GET/POST and file
// download over HttpURLConnection on background threads, callbacks on the main thread.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJHttp {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Bodies of GET replies asked with useCache, by full URL. */
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private final List<Request> requests = new ArrayList<>();

    public Request get(String url, HttpParams params, HttpCallBack callBack) {
        return get(url, params, false, callBack);
    }

    public Request get(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        String query = params == null ? "" : params.getUrlParams();
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        return execute(full, null, useCache, callBack);
    }

    public Request post(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        return execute(url, params == null ? "" : params.getUrlParams(), false, callBack);
    }

    public void cancelAll() {
        synchronized (requests) {
            for (Request r : requests) {
                r.cancel();
            }
            requests.clear();
        }
    }

    public void removeCache(String url) {
        for (String key : CACHE.keySet()) {
            if (key.startsWith(url)) {
                CACHE.remove(key);
            }
        }
    }

    private Request execute(final String url, final String body, final boolean useCache, final HttpCallBack cb) {
        final Request request = track(new Request());
        onMain(new Runnable() {
            @Override
            public void run() {
                cb.onPreStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = useCache ? CACHE.get(url) : null;
                    if (data == null) {
                        data = fetch(url, body, request);
                        if (useCache) {
                            CACHE.put(url, data);
                        }
                    }
                    deliverSuccess(request, cb, data);
                } catch (HttpError e) {
                    deliverFailure(request, cb, e.code, e.getMessage());
                } catch (IOException e) {
                    deliverFailure(request, cb, -1, String.valueOf(e.getMessage()));
                } finally {
                    finish(request, cb);
                }
            }
        });
        return request;
    }

    void download(final String savePath, final String url, final HttpCallBack cb) {
        final Request request = track(new Request());
        onMain(new Runnable() {
            @Override
            public void run() {
                cb.onPreStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, null, request);
                    final long total = conn.getContentLength();
                    File file = new File(savePath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) >= 0 && !request.isCanceled()) {
                            out.write(buf, 0, n);
                            done += n;
                            final long current = done;
                            onMain(new Runnable() {
                                @Override
                                public void run() {
                                    cb.onLoading(total, current);
                                }
                            });
                        }
                    }
                    deliverSuccess(request, cb, savePath.getBytes("UTF-8"));
                } catch (HttpError e) {
                    deliverFailure(request, cb, e.code, e.getMessage());
                } catch (IOException e) {
                    deliverFailure(request, cb, -1, String.valueOf(e.getMessage()));
                } finally {
                    finish(request, cb);
                }
            }
        });
    }

    private Request track(Request request) {
        synchronized (requests) {
            requests.add(request);
        }
        return request;
    }

    private void finish(final Request request, final HttpCallBack cb) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // tracked until its reply is delivered, so cancelAll still drops a reply that has arrived
                synchronized (requests) {
                    requests.remove(request);
                }
                cb.onFinish();
            }
        });
    }

    private static void deliverSuccess(final Request request, final HttpCallBack cb, final byte[] data) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    cb.onSuccess(data);
                }
            }
        });
    }

    private static void deliverFailure(final Request request, final HttpCallBack cb, final int code, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    cb.onFailure(code, msg);
                }
            }
        });
    }

    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Reads the whole body of a GET (body null) or form POST; a non-2xx status throws HttpError. */
    static byte[] fetch(String url, String body, Request request) throws IOException {
        HttpURLConnection conn = open(url, body, request);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String body, Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (request != null) {
            request.attach(conn);
        }
        conn.setConnectTimeout(HttpConfig.TIMEOUT);
        conn.setReadTimeout(HttpConfig.TIMEOUT);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            String msg = conn.getResponseMessage();
            conn.disconnect();
            throw new HttpError(code, msg == null ? "HTTP " + code : msg);
        }
        return conn;
    }

    static class HttpError extends IOException {
        final int code;

        HttpError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
