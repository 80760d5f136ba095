/*
 * Working replacement for Tiny (com.zxy.tiny, not served), written from this app's calls:
 * Tiny.getInstance().source(path).asFile().withOptions(options).compress(callback) decodes the picture at most
 * 1280 px on its longer side, writes it as a JPEG (quality 76) to a new file in the temp directory and hands that
 * file's path to the callback. It works on the calling thread (the app calls it from an IntentService).
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tiny {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressor source(String path) {
        return new FileCompressor(path);
    }

    public static class FileCompressOptions {
    }

    public static class FileCompressor {
        private final String path;

        FileCompressor(String path) {
            this.path = path;
        }

        public FileCompressor asFile() {
            return this;
        }

        /**
         * The options are ignored, so the fixed 1280 px limit, quality 76 and temp-file output
         * always apply. In Tiny, FileCompressOptions carry settings such as quality and an output
         * file.
         */
        public FileCompressor withOptions(FileCompressOptions options) {
            return this;
        }

        public void compress(FileCallback callback) {
            String outfile = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                decode(bounds);
                int sample = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = decode(options);
                if (bitmap != null) {
                    int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (longer > MAX_SIDE) {
                        float scale = (float) MAX_SIDE / longer;
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                                Math.round(bitmap.getHeight() * scale), true);
                        bitmap.recycle();
                        bitmap = scaled;
                    }
                    File out = File.createTempFile("tiny-", ".jpg");
                    FileOutputStream stream = new FileOutputStream(out);
                    try {
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                            outfile = out.getAbsolutePath();
                        }
                    } finally {
                        stream.close();
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                outfile = null;
            }
            callback.callback(outfile != null, outfile);
        }

        private Bitmap decode(BitmapFactory.Options options) throws IOException {
            FileInputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
    }
}
