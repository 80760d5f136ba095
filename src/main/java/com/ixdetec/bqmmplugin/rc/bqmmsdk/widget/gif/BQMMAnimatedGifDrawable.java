/*
 * Loads an emoji picture off the main thread and draws it either as a still bitmap or as a GIF
 * movie scaled to its bounds. Decoding runs on a shared pool; the result is handed to the main
 * thread, which alone sets bitmap and movie or reports the loss to the listener. Animation is a
 * self-rescheduling loop: start schedules run, run invalidates and schedules itself again every 60
 * ms while running, and draw picks the movie frame from elapsed time. Scheduling only works
 * through a Drawable callback such as the span's.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ImageLoader2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.EmojiResourceListener;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An emoji's picture, a still image or a GIF played while started; it loads in the background
 * and tells the listener (with the message's tag) when the picture can't be had.
 */
public class BQMMAnimatedGifDrawable extends Drawable implements Runnable {

    /**
     * Shared by all instances, so at most two pictures decode at once.
     */
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int FRAME_DELAY = 60;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private Movie movie;
    /**
     * Uptime of the first drawn movie frame; 0 means none has been drawn yet.
     */
    private long movieStart;
    private boolean running;

    public BQMMAnimatedGifDrawable(final Emoji emoji, final String tag, int emojiSize, int stickerSize,
                                   final EmojiResourceListener listener) {
        // Bounds are fixed at sticker size before loading, so the span measures the same room
        // whether or not the picture has arrived.
        setBounds(0, 0, stickerSize, stickerSize);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap b = null;
                Movie m = null;
                try {
                    byte[] bytes = BaseApi.readAll(new FileInputStream(ImageLoader2.fetch(emoji.getPathofImage())));
                    // A "GIF" signature means a movie; anything else goes to BitmapFactory, which
                    // may return null.
                    if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
                        m = Movie.decodeByteArray(bytes, 0, bytes.length);
                    } else {
                        b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException e) {
                    // reported below as a lost resource
                }
                final Bitmap loadedBitmap = b;
                // A movie with zero width or height counts as not loaded.
                final Movie loadedMovie = m != null && m.width() > 0 && m.height() > 0 ? m : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedBitmap == null && loadedMovie == null) {
                            if (listener != null) {
                                listener.onEmojiResourceLost(tag);
                            }
                            return;
                        }
                        bitmap = loadedBitmap;
                        movie = loadedMovie;
                        invalidateSelf();
                        // start may have run before the movie existed, when it scheduled nothing;
                        // calling it again begins the frame loop.
                        if (running) {
                            start();
                        }
                    }
                });
            }
        });
    }

    public void start() {
        running = true;
        if (movie != null) {
            // Cancels any pending frame first, so repeated start calls keep one loop rather than
            // several.
            unscheduleSelf(this);
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public void run() {
        invalidateSelf();
        if (running && movie != null) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, b, paint);
        } else if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            // Loops over the duration, taking 1000 ms if the movie reports none: 2500 ms after the
            // first frame, a 1000 ms movie shows time 500.
            movie.setTime((int) ((now - movieStart) % duration));
            canvas.save();
            canvas.translate(b.left, b.top);
            // Stretches the movie to the bounds: a 60 px movie in 120 px bounds scales by 2.
            canvas.scale(b.width() / (float) movie.width(), b.height() / (float) movie.height());
            movie.draw(canvas, 0, 0, paint);
            canvas.restore();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
