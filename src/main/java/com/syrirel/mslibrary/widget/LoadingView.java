/*
 * Shows a loading indicator: four dots circle inside the view's natural size. When stopped, they
 * are replaced by a burst of randomly sized dots that fly outward and fade. The two-argument
 * constructor inflates the layout, measures it and builds both animation groups once. start()
 * shows the text and dots and runs the circling set. stop() cancels that set, and the cancel
 * callback hides the text and dots, plays the burst and posts runnable, which notifies the
 * OnAnimEndListener. finish() and detaching remove that pending notice.
 */
package com.syrirel.mslibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.mslibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 * @ClassName LoadingView.java
 * @Description 加载view
 */
public class LoadingView extends FrameLayout implements Animator.AnimatorListener {

    private TextView progressTv;
    private AnimatorSet startAnimationSet;
    private OnAnimEndListener onAnimEndListener;
    private int dotCount = 20;
    private float dotRadus = 40;
    private int rotateRadus = 35;
    private int lastPlayTime = 800;

    private List<View> bollsViews = new ArrayList<View>();
    private List<Animator> animators = new ArrayList<Animator>();
    private Random random;

    /**
     * Only the (Context, AttributeSet) constructor inflates and builds the animations. After the
     * other constructors, start and stop throw on the null fields.
     */
    public LoadingView(@NonNull Context context) {
        super(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_ms_group, this);

        progressTv = (TextView) findViewById(R.id.progressTv);

        random = new Random();

        // Measuring with UNSPECIFIED gives the inflated layout's natural size before any parent
        // lays it out. Both init methods read getMeasuredWidth/Height to size the circle and the
        // burst, so this call must come first.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        initRotateViews(context);
        initFireworksViews(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initRotateViews(Context context) {
        startAnimationSet = new AnimatorSet();
        startAnimationSet.addListener(this);

        // A dot is positioned by its top-left corner, so subtracting the dot size keeps it inside
        // the measured box. x runs from 0 to w, so the dot's right edge reaches at most w + 35,
        // which is the measured width.
        final int w = getMeasuredWidth() - rotateRadus;
        final int h = getMeasuredHeight() - rotateRadus;
        List<Animator> list = new ArrayList<Animator>();

        for (int i = 0; i < 4; i++) {
            final ImageView dotView = new ImageView(context);
            // Dot i takes the drawable whose id is i above shap_loading_dot_0, so the three ids
            // after that one must be the other dot drawables.
            dotView.setBackgroundResource(R.drawable.shap_loading_dot_0 + i);

            LayoutParams params = new LayoutParams(rotateRadus, rotateRadus);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            dotView.setLayoutParams(params);

            ValueAnimator animator = new ValueAnimator();
            // The delays of 0, 100, 200 and 300 ms make the four dots trail one another around the
            // same circle.
            animator.setStartDelay(i * 100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1000);
            // The angle runs from 3π/2 down to -π/2, one full turn per second. With screen y
            // pointing down, 3π/2 puts the dot at top centre (x = w/2, y = 0). As the angle
            // decreases, the dot moves through the left side, counterclockwise, around an ellipse
            // with radii w/2 and h/2.
            animator.setFloatValues(4.712389f, -1.5707964f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float value = (float) animation.getAnimatedValue();
                    int x = (int) (w / 2 * Math.cos(value)) + w / 2;
                    int y = (int) (h / 2 * Math.sin(value)) + h / 2;
                    dotView.setX(x);
                    dotView.setY(y);
                }
            });
            list.add(animator);
            bollsViews.add(dotView);
            addView(dotView);
        }

        startAnimationSet.playTogether(list);
    }

    private void initFireworksViews(Context context) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        for (int i = 0; i < dotCount; i++) {
            ImageView view = new ImageView(context);
            view.setBackgroundResource(R.drawable.shap_ms_dot);
            // The size factor is clamped to at least 0.4, so each dot measures from 16 up to just
            // under 40 px, with dotRadus at 40.
            double sacle = random.nextFloat();
            sacle = sacle < 0.4 ? 0.4 : sacle;
            int size = (int) (dotRadus * sacle);
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            // Burst dots start fully transparent, so they stay hidden while the circling dots run.
            // Only the alpha animator makes them visible when the burst plays.
            view.setAlpha(0);
            AnimatorSet set = new AnimatorSet();

            double sacle1 = random.nextFloat();
            sacle1 = sacle1 < 0.5 ? 0.5 : sacle1;
            // The duration factor is at least 0.5, so each burst lasts from 400 to just under 800
            // ms, with lastPlayTime at 800.
            set.setDuration((long) (lastPlayTime * sacle1));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            float alpha = random.nextFloat();
            alpha = alpha < 0.5 ? 0.5f : alpha;

            // Each dot moves up to half the measured width and height away from the centre, with
            // the direction on each axis chosen at random. It fades from a starting alpha between
            // 0.5 and 1 down to 0.
            float transX = random.nextBoolean() ? (random.nextFloat() * w) / 2 : (-random.nextFloat() * w) / 2;
            float transY = random.nextBoolean() ? (random.nextFloat()) * h / 2 : (-random.nextFloat()) * h / 2;
            set.playTogether(
                    ObjectAnimator.ofFloat(view, View.ALPHA, alpha, 0),
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, transX),
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, transY));
            animators.add(set);
            addView(view);
        }
    }

    /**
     * Restores the visibility that a previous stop() changed, so the indicator can be started
     * again.
     */
    public void start() {
        progressTv.setVisibility(VISIBLE);
        for (View view : bollsViews) {
            view.setVisibility(VISIBLE);
        }
        startAnimationSet.start();
    }

    /**
     * The burst and the end notice run in onAnimationCancel, which this cancel triggers on a
     * running set.
     */
    public void stop() {
        startAnimationSet.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers views built by the constructors that skip initRotateViews.
        if (startAnimationSet != null) {
            startAnimationSet.cancel();
        }
        // This runs after the cancel, so it also drops a notice that the cancel itself may just
        // have posted. No notice stays pending once the view is detached.
        removeCallbacks(runnable);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    /**
     * The rotation repeats forever, so cancelling is what ends it and triggers the burst. The end
     * notice is posted 640 ms later (800 × 0.8), before the longest burst of up to 800 ms
     * finishes.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        progressTv.setVisibility(INVISIBLE);
        for (View view : bollsViews) {
            view.setVisibility(GONE);
        }
        for (Animator animator : animators) {
            animator.start();
        }
        postDelayed(runnable, (long) (lastPlayTime * 0.8));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (onAnimEndListener != null) {
                onAnimEndListener.onAnimEnd();
            }
        }
    };


    /**
     * Drops an end notice still pending from the last stop(). The burst itself keeps playing.
     */
    public void finish() {
        removeCallbacks(runnable);
    }

    public void setOnAnimEndListener(OnAnimEndListener onAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener;
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
