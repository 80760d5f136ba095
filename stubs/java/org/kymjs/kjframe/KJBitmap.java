// Working replacement for KJFrame's KJBitmap (org.kymjs.kjframe is not served): loads a URL or a local
// file off the main thread into an ImageView (or a view's background) at the asked size, with
// loading/error images; downloaded bytes are kept in a memory cache shared by all instances.
package org.kymjs.kjframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapCreate;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.WeakHashMap;

public class KJBitmap {

    /**
     * Downloaded bytes are kept only in this 8 MB in-memory cache in this stub, unlike KJFrame's
     * KJBitmap, which also keeps images in a disk cache.
     */
    private static final LruCache<String, byte[]> CACHE = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    /** The URL each view should show last; an older load finishing late is dropped. */
    private static final Map<View, String> PENDING = new WeakHashMap<>();

    public void display(View view, String url) {
        display(view, url, 0, 0, 0, 0, null);
    }

    public void display(View view, String url, int width, int height) {
        display(view, url, width, height, 0, 0, null);
    }

    public void display(View view, String url, int width, int height, int loadBitmapRes) {
        display(view, url, width, height, loadBitmapRes, 0, null);
    }

    public void display(View view, String url, int loadBitmapRes, int width, int height, BitmapCallBack callBack) {
        display(view, url, width, height, loadBitmapRes, 0, callBack);
    }

    public byte[] getCache(String url) {
        return url == null ? null : CACHE.get(url);
    }

    public void saveImage(Context context, final String url, final String path, final boolean refresh,
                          final HttpCallBack cb) {
        if (cb != null) {
            cb.onPreStart();
        }
        KJHttp.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    final byte[] data;
                    if (!refresh && file.exists()) {
                        data = readFile(file);
                    } else {
                        data = load(url);
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    }
                    post(cb, new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(data);
                        }
                    });
                } catch (final IOException e) {
                    post(cb, new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(-1, String.valueOf(e.getMessage()));
                        }
                    });
                } finally {
                    post(cb, new Runnable() {
                        @Override
                        public void run() {
                            cb.onFinish();
                        }
                    });
                }
            }
        });
    }

    private void display(final View view, final String url, int width, int height, int loadRes, final int errorRes,
                         final BitmapCallBack callBack) {
        if (view == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.put(view, url);
        }
        if (url == null || url.isEmpty()) {
            setImage(view, null, errorRes);
            return;
        }
        if (loadRes != 0) {
            setImage(view, null, loadRes);
        }
        final int w = width > 0 ? width : view.getWidth() > 0 ? view.getWidth() : DensityUtils.getScreenW(view.getContext());
        final int h = height > 0 ? height : view.getHeight() > 0 ? view.getHeight() : DensityUtils.getScreenH(view.getContext());
        KJHttp.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    byte[] data = load(url);
                    bitmap = BitmapCreate.bitmapFromByteArray(data, 0, data.length, w, h);
                    if (bitmap == null) {
                        error = new IOException("not an image: " + url);
                    }
                } catch (IOException e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                KJHttp.onMain(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            if (!url.equals(PENDING.get(view))) {
                                return;
                            }
                        }
                        if (result != null) {
                            setImage(view, result, 0);
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else {
                            setImage(view, null, errorRes);
                            if (callBack != null) {
                                callBack.onFailure(failure);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Bytes of a local file (path or file:// URL), or of a URL through the memory cache. */
    private static byte[] load(String url) throws IOException {
        if (url.startsWith("/") || url.startsWith("file://")) {
            return readFile(new File(url.startsWith("file://") ? url.substring(7) : url));
        }
        byte[] data = CACHE.get(url);
        if (data == null) {
            data = KJHttp.fetch(url, null, null);
            CACHE.put(url, data);
        }
        return data;
    }

    private static byte[] readFile(File file) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) f.length()];
            f.readFully(data);
            return data;
        }
    }

    private static void post(HttpCallBack cb, Runnable r) {
        if (cb != null) {
            KJHttp.onMain(r);
        }
    }

    private static void setImage(View view, Bitmap bitmap, int res) {
        if (bitmap == null && res == 0) {
            return;
        }
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                ((ImageView) view).setImageResource(res);
            }
        } else if (bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        } else {
            view.setBackgroundResource(res);
        }
    }

    public static class Builder {
        private String imageUrl;
        private View view;
        private int errorRes;
        private int loadRes;

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder errorBitmapRes(int res) {
            this.errorRes = res;
            return this;
        }

        public Builder loadBitmapRes(int res) {
            this.loadRes = res;
            return this;
        }

        public void display() {
            Core.getKJBitmap().display(view, imageUrl, 0, 0, loadRes, errorRes, null);
        }
    }
}
