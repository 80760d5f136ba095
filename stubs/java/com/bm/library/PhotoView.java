/*
 * Working replacement for bm's PhotoView (com.bm.library, not served), written from this app's calls: an ImageView
 * showing its picture fitted to the view; once enable() is called it zooms by pinching and double-tapping (up to
 * the max scale, animated) and pans while zoomed.
 */
package com.bm.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean enabled;
    private int animaDuring = 300;
    private float maxScale = 2.5f;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /** Zoom and pan on top of the fitted picture. */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = Math.max(1f / scale, Math.min(maxScale / scale, detector.getScaleFactor()));
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning stops when the finger lifts, with no fling, unlike bm's PhotoView, which
                // keeps the picture moving after a quick swipe.
                userMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                animateScale(currentScale() > 1f ? 1f : maxScale, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    public void setAnimaDuring(int during) {
        this.animaDuring = during;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    private float currentScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void animateScale(final float target, final float focusX, final float focusY) {
        ValueAnimator animator = ValueAnimator.ofFloat(currentScale(), target);
        animator.setDuration(animaDuring);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue() / currentScale();
                userMatrix.postScale(factor, factor, focusX, focusY);
                apply();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // while zoomed the picture pans instead of the pager paging
        getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f || event.getPointerCount() > 1);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called by the ImageView constructor, before this class's fields exist
        if (userMatrix != null) {
            userMatrix.reset();
            apply();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    /** Fits the picture in the view, adds the zoom and keeps the zoomed picture covering the view. */
    private void apply() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        drawMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        drawMatrix.postConcat(userMatrix);
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(shown);
        // a picture smaller than the view is centred, a larger one may not leave a gap at an edge
        float dx;
        float dy;
        if (shown.width() <= width) {
            dx = width / 2f - shown.centerX();
        } else {
            dx = shown.left > 0 ? -shown.left : (shown.right < width ? width - shown.right : 0);
        }
        if (shown.height() <= height) {
            dy = height / 2f - shown.centerY();
        } else {
            dy = shown.top > 0 ? -shown.top : (shown.bottom < height ? height - shown.bottom : 0);
        }
        userMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }
}
