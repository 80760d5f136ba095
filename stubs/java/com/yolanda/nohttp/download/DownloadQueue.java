// Working replacement for NoHttp (com.yolanda.nohttp, not served): downloads files over HttpURLConnection on a
// worker thread and reports on the main thread.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService workers = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(what, request, listener);
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(what, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Always downloads the whole file from the start and overwrites any file already there. NoHttp
     * can resume a partial download with a range request. A download here also cannot be stopped
     * once it runs.
     */
    private void fetch(final int what, DownloadRequest request, final DownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        final long total = conn.getContentLengthLong();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what, total);
            }
        });
        request.file.getParentFile().mkdirs();
        long count = 0;
        int lastProgress = -1;
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(request.file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                count += n;
                final int progress = total > 0 ? (int) (count * 100 / total) : 0;
                final long fileCount = count;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(what, progress, fileCount);
                        }
                    });
                }
            }
        } finally {
            conn.disconnect();
        }
        final String path = request.file.getAbsolutePath();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, path);
            }
        });
    }

    /** No download carries a sign here (nothing sets one), so none matches. */
    public void cancelBySign(Object sign) {
    }
}
