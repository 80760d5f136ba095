/*
 * Loads a picture into an ImageView off the main thread and caches downloaded files. load shows
 * the placeholder, tags the view with the source and hands the work to a shared three-thread pool.
 * fetch turns the source into a local file, downloading a URL once into the cache folder, and the
 * decoded bitmap is posted back to the main thread. The view's tag decides whether a late result
 * still applies.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.KJLoger;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.ResourceColors;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture (a file path or a URL, cached in the cache folder) into an ImageView, showing a
 * drawable named by the caller until it is there.
 */
public class ImageLoader2 {

    /**
     * Shared by all loaders, so at most three pictures load at once.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ImageView view;
    private String placeholder;

    private ImageLoader2(ImageView view) {
        this.view = view;
    }

    public static ImageLoader2 with(ImageView view) {
        return new ImageLoader2(view);
    }

    public ImageLoader2 placeholder(String drawableName) {
        placeholder = drawableName;
        return this;
    }

    public void load(final Object source) {
        if (placeholder != null) {
            view.setImageDrawable(ResourceColors.getDrawable(placeholder, null));
        }
        // The tag marks the newest request, and each result is checked against it before it is
        // shown.
        view.setTag(source);
        // With no source only the placeholder is shown, and the new tag discards any pending
        // result.
        if (source == null) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = BaseApi.readAll(new FileInputStream(fetch(source.toString())));
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The check compares references: after load(a) then load(b) on one
                            // view, a's late result is dropped. A null bitmap from undecodable
                            // data leaves the placeholder in place.
                            if (bitmap != null && view.getTag() == source) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is caught; a failed load logs and leaves the placeholder.
                    KJLoger.debug("image not loaded: " + source + " " + e);
                }
            }
        });
    }

    /**
     * The local file of a picture: the path itself, or the cached copy of a URL (fetched once).
     */
    public static File fetch(String path) throws IOException {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            File file = new File(path);
            if (!file.isFile()) {
                throw new FileNotFoundException(path);
            }
            return file;
        }
        File dir = new File(BQMM.getInstance().getApplicationContext().getCacheDir(), "bqmm_images");
        // The file is named by the URL's hash code in hex plus the URL's length, for example
        // "<hex>_42" for a 42-character URL.
        File file = new File(dir, Integer.toHexString(path.hashCode()) + "_" + path.length());
        // Cached files never expire; a file that is present is used as is.
        if (!file.isFile()) {
            download(path, file);
        }
        return file;
    }

    public static void download(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // Any status other than 200 fails the load before anything is written.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
        }
        byte[] bytes = BaseApi.readAll(conn.getInputStream());
        target.getParentFile().mkdirs();
        // The download is written to a .tmp file and then renamed, so a half-written file is never
        // taken for a cached picture.
        File tmp = new File(target.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }
}
