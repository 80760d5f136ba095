/*
 * Plays an animated GIF through android.graphics.Movie inside an ImageView, and falls back to the
 * ImageView's own drawing when no movie is loaded. The movie comes from a raw resource named in
 * XML attributes, from an asset file through a two-entry static cache shared by all instances, or
 * from setMovie. onMeasure shrinks the movie to fit the measure spec, and onLayout centres it.
 * onDraw picks a frame from elapsed uptime and, while the view is marked visible, schedules the
 * next redraw, so the visibility and screen callbacks start and stop the loop.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;

public class GifMovieView extends ImageView {

    private Movie movie;
    private int movieResourceId;
    /**
     * Uptime of the first animated frame; 0 means the clock has not started. Once set, it is never
     * reset.
     */
    private long movieStart;

    private int currentAnimationTime = 0;

    private float left;
    private float top;
    private float scale;
    private int measuredMovieWidth;
    private int measuredMovieHeight;

    /**
     * When true, onDraw keeps drawing the current frame and schedules no further redraws.
     */
    private volatile boolean paused;
    private boolean visible = true;

    /**
     * Keyed by asset file name and holding at most two entries, since the default LruCache counts
     * each entry as one.
     */
    private static LruCache <String, Movie> movieCache = new LruCache <String, Movie>(2);

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        movieResourceId = -1;
        paused = false;

        setViewAttributes(attrs);
    }

    @SuppressLint("NewApi")
    private void setViewAttributes(AttributeSet attrs) {

        // draw the Movie on a software layer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The attribute names are listed in the same order as indexes, so "gif" is indexes[0] and
        // "paused" is indexes[1]. A missing gif attribute leaves -1, and nothing is decoded.
        ResourceColors.readAttributes(attrs, "GifMoviewView", new ResourceColors.AttributeReader() {
            @Override
            public void onRead(TypedArray typedArray, int[] indexes) {
                movieResourceId = typedArray.getResourceId(indexes[0], -1);
                paused = typedArray.getBoolean(indexes[1], false);
            }
        }, "gif", "paused");

        if (movieResourceId != -1) {
            try {
                movie = Movie.decodeStream(getResources().openRawResource(
                        movieResourceId));
            } catch (Exception e) {
                movie = null;
            }
            // A decoded movie of zero height is treated as a failed decode.
            if (movie != null && movie.height() == 0) {
                movie = null;
            }
        }
    }

    /**
     * A cache hit skips decoding. requestLayout is needed because the measured size depends on the
     * movie.
     */
    public void setmovieResourceByAssertFile(String fileName) {
        movie = movieCache.get(fileName);
        if (movie == null) {
            AssetManager am = getContext().getResources().getAssets();
            try {
                movie = Movie.decodeStream(am.open(fileName));
                movieCache.put(fileName, movie);
            } catch (Exception e) {
                movie = null;
            }
            if (movie != null && movie.height() == 0) {
                movie = null;
            }
        }
        requestLayout();
        invalidate();
    }

    public void startLoadingAnimation() {
        setmovieResourceByAssertFile("bqmm_shortcutemoji_loading.gif");
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    /**
     * Scale factors are at least 1, so the movie only shrinks and never grows. Example: a 200x100
     * movie with a width limit of 100 and a height limit of 300 gives factors 2 and 1, scale 0.5
     * and a size of 100x50. An UNSPECIFIED dimension sets no limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        float scaleWidth = 1;
        float scaleHeight = 1;

        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            /*
             * Calculate horizontal scaling
             */
            if (widthMeasureMode != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);

                if (movieWidth > maximumWidth) {
                    scaleWidth = (float) movieWidth / (float) maximumWidth;
                }
            }

            /*
             * calculate vertical scaling
             */
            if (heightMeasureMode != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);

                if (movieHeight > maximumHeight) {
                    scaleHeight = (float) movieHeight / (float) maximumHeight;
                }
            }

            /*
             * calculate overall scale
             */
            scale = 1f / Math.max(scaleWidth, scaleHeight);

            measuredMovieWidth = (int) (movieWidth * scale);
            measuredMovieHeight = (int) (movieHeight * scale);

        } else {
            // no movie set use layout width / height
            boolean heightSpecified, widthSpecified;
            widthSpecified = widthMeasureMode != MeasureSpec.UNSPECIFIED;
            heightSpecified = heightMeasureMode != MeasureSpec.UNSPECIFIED;
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
            //如果两个确定了，用用他们来设置
            if (heightSpecified && widthSpecified) {
                measuredMovieWidth = maximumWidth;
                measuredMovieHeight = maximumHeight;
            // neither width nor height specified
            } else if (!heightSpecified && !widthSpecified) {
                // With neither dimension specified, the view becomes a 50dp square.
                measuredMovieHeight = measuredMovieWidth = DensityUtils.dip2px(50);
                //如果一个确定了，则用另一个覆盖
            } else {
                // With one dimension specified, the view becomes a square of that size.
                if (heightSpecified) {
                    maximumWidth = maximumHeight;
                }
                measuredMovieWidth = measuredMovieHeight = maximumWidth;
            }
        }

        setMeasuredDimension(measuredMovieWidth, measuredMovieHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        /*
         * Calculate left / top for drawing in center
         */
        left = (getWidth() - measuredMovieWidth) / 2f;
        // Offsets for centring, in view pixels. They are negative if the view is smaller than the
        // scaled movie.
        top = (getHeight() - measuredMovieHeight) / 2f;

        visible = getVisibility() == View.VISIBLE;
    }


    /**
     * Without a movie, the normal ImageView drawing applies.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {

                updateFrameTime();

                drawFrame(canvas);

                scheduleInvalidate();

            } else {
                drawFrame(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Only a visible view reschedules, so a hidden one stops looping until a visibility callback
     * calls this again. API 16 and later syncs the redraw with the next animation frame.
     */
    @SuppressLint("NewApi")
    private void scheduleInvalidate() {
        if (visible) {
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * A zero-length movie always shows frame 0. Short movies are slowed: under 100 ms and a
     * multiple of 16 they play at 0.15 speed, otherwise under 450 ms they play at 0.4. Example:
     * duration 400 and 1500 ms elapsed give 1500*0.4 = 600, and 600 % 400 = 200 ms into the movie.
     */
    private void updateFrameTime() {
        int movieDuration = movie.duration();

        if (movieDuration == 0) {
            currentAnimationTime = 0;
            return;
        }

        float speedRatio = 1;

        if (movieDuration < 100 && movieDuration % 16 == 0) {
            speedRatio = 0.15f;
        } else if (movieDuration < 450) {
            speedRatio = 0.4f;
        }

        long now = SystemClock.uptimeMillis();

        if (this.movieStart == 0) {
            this.movieStart = now;
        }

        currentAnimationTime = (int) ((now - movieStart) * speedRatio % movieDuration);
    }

    /**
     * The canvas is scaled, so the view-pixel offsets are divided by scale to land at the centred
     * position; restore undoes the scaling for later drawing.
     */
    private void drawFrame(Canvas canvas) {
        movie.setTime(currentAnimationTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        movie.draw(canvas, left / scale, top / scale);
        canvas.restore();
    }

    /**
     * Each of these callbacks recomputes visible and calls scheduleInvalidate, which restarts the
     * redraw loop when the view becomes visible again.
     */
    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {

        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        scheduleInvalidate();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        scheduleInvalidate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        scheduleInvalidate();
    }

    /**
     * Drops every cached movie for all instances; views already holding a movie keep it.
     */
    public static void clearCache() {
        movieCache.evictAll();
    }

}
