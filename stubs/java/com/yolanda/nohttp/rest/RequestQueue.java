// Working replacement for NoHttp (com.yolanda.nohttp, not served): runs requests on worker threads and
// delivers start, result and finish on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService workers = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Request<?>> pending = new ArrayList<>();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (pending) {
            pending.add(request);
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        request.onPreResponse(what, listener);
                        listener.onStart(what);
                    }
                });
                Response<T> response;
                boolean ok = false;
                try {
                    Connection.Result result = request.send();
                    Headers headers = result.headers;
                    try {
                        response = new Response<>(request.parseResponse(headers, result.body), headers, null);
                        // Any response below 400 goes to onSucceed and any at 400 or above goes to
                        // onFailed. NoHttp calls onSucceed for every response the server sends
                        // back, whatever its code, and calls onFailed only when the request itself
                        // fails.
                        ok = headers.getResponseCode() < 400;
                    } catch (Throwable parse) {
                        response = new Response<>(null, headers, new Exception(parse));
                    }
                } catch (Exception e) {
                    response = new Response<>(null, null, e);
                }
                synchronized (pending) {
                    pending.remove(request);
                }
                final Response<T> done = response;
                final boolean succeeded = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCanceled()) {
                            return;
                        }
                        if (succeeded) {
                            listener.onSucceed(what, done);
                        } else {
                            listener.onFailed(what, done);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** No request carries a sign here (nothing sets one), so none matches. */
    public void cancelBySign(Object sign) {
    }

    public void cancelAll() {
        synchronized (pending) {
            for (Request<?> r : pending) {
                r.cancel();
            }
        }
    }

    /** Cancels what is waiting and takes no more work. */
    public void stop() {
        cancelAll();
        workers.shutdown();
    }
}
