/*
 * Ties an emoji drawable to the view that shows its text: the callback turns the drawable's
 * invalidate and schedule requests into invalidate, postDelayed and removeCallbacks on that view.
 * The view is held weakly, so a span outliving its view stops redrawing instead of keeping the
 * view alive.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A span drawing an emoji's picture; the view it sits in redraws when the picture changes and
 * plays it between startDraw and stopDraw.
 */
public class BQMMAnimatedImageSpan extends ImageSpan {

    // a Drawable holds its callback weakly: the span keeps it alive
    private final AnimatedSpanCallback callback;

    public BQMMAnimatedImageSpan(Drawable drawable, AnimatedSpanCallback callback) {
        super(drawable);
        this.callback = callback;
        drawable.setCallback(callback);
    }

    public void startDraw() {
        // Only BQMMAnimatedGifDrawable animates; for any other drawable start and stop do nothing.
        if (getDrawable() instanceof BQMMAnimatedGifDrawable) {
            ((BQMMAnimatedGifDrawable) getDrawable()).start();
        }
    }

    public void stopDraw() {
        if (getDrawable() instanceof BQMMAnimatedGifDrawable) {
            ((BQMMAnimatedGifDrawable) getDrawable()).stop();
        }
    }

    public static class AnimatedSpanCallback implements Drawable.Callback {
        private final WeakReference<View> viewRef;

        public AnimatedSpanCallback(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            View view = viewRef.get();
            if (view != null) {
                // Redraws the whole view, not just the span's area.
                view.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            View view = viewRef.get();
            if (view != null) {
                // Turns the absolute uptime into a delay: a frame due at now plus 60 is posted 60
                // ms ahead.
                view.postDelayed(what, when - SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            View view = viewRef.get();
            if (view != null) {
                view.removeCallbacks(what);
            }
        }
    }
}
