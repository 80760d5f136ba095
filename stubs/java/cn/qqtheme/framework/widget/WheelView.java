/*
 * Working replacement for AndroidPicker's WheelView (cn.qqtheme.framework, not served), written from this app's
 * calls: a vertical wheel of five visible entries; dragging or flinging it settles on an entry, which becomes the
 * selected one and is reported to the OnItemSelectListener.
 */
package cn.qqtheme.framework.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.WheelItem;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> names = new ArrayList<>();
    private int selectedIndex;
    /** The entry at the centre, fractional while moving. */
    private float position;
    private boolean cycleDisable;
    private boolean useWeight;
    private float textSize;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private DividerConfig dividerConfig = new DividerConfig(0f);
    private OnItemSelectListener onItemSelectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ValueAnimator settleAnimator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                position = bound(position + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                settle(Math.round(bound(position - velocityY * 0.25f / itemHeight())));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                settle(Math.round(bound(position + steps)));
                return true;
            }
        });
    }

    public void setItems(List<? extends WheelItem> items) {
        names.clear();
        for (WheelItem item : items) {
            names.add(item.getName());
        }
        if (selectedIndex >= names.size()) {
            selectedIndex = Math.max(0, names.size() - 1);
        }
        position = selectedIndex;
        requestLayout();
        invalidate();
    }

    public void setItems(List<? extends WheelItem> items, int index) {
        setItems(items);
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= names.size()) {
            return;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        selectedIndex = index;
        position = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /** When true the wheel takes an equal share of the width of the horizontal LinearLayout it sits in. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
        applyWeight();
    }

    /** True stops the wheel at the first and last entries instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerConfig(DividerConfig config) {
        this.dividerConfig = config;
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int normalColor, int focusColor) {
        textColorNormal = normalColor;
        textColorFocus = focusColor;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyWeight();
    }

    private void applyWeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (useWeight && params instanceof LinearLayout.LayoutParams) {
            params.width = 0;
            ((LinearLayout.LayoutParams) params).weight = 1.0f;
            setLayoutParams(params);
        }
    }

    private float itemHeight() {
        return textSize * 2.5f;
    }

    private float bound(float pos) {
        if (!cycleDisable || names.isEmpty()) {
            return pos;
        }
        return Math.max(0, Math.min(names.size() - 1, pos));
    }

    private int indexOf(int step) {
        int size = names.size();
        return ((step % size) + size) % size;
    }

    private void settle(final int target) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        settleAnimator = ValueAnimator.ofFloat(position, target);
        settleAnimator.setDuration(Math.min(600, 150 + (long) (Math.abs(target - position) * 60)));
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled || names.isEmpty()) {
                    return;
                }
                int index = indexOf(target);
                position = index;
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onSelected(index);
                    }
                }
                invalidate();
            }
        });
        settleAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (settleAnimator == null || !settleAnimator.isRunning())) {
            settle(Math.round(position));
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float maxWidth = 0;
        for (String name : names) {
            maxWidth = Math.max(maxWidth, paint.measureText(name));
        }
        int width = (int) (maxWidth + textSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (dividerConfig.shadowVisible) {
            paint.setColor(dividerConfig.shadowColor);
            paint.setAlpha(dividerConfig.shadowAlpha);
            canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        paint.setColor(dividerConfig.shadowColor);
        float inset = getWidth() * dividerConfig.ratio / 2;
        canvas.drawLine(inset, centerY - itemHeight / 2, getWidth() - inset, centerY - itemHeight / 2, paint);
        canvas.drawLine(inset, centerY + itemHeight / 2, getWidth() - inset, centerY + itemHeight / 2, paint);
        if (names.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int step = first; step <= first + VISIBLE_ITEMS + 2; step++) {
            if (cycleDisable && (step < 0 || step >= names.size())) {
                continue;
            }
            float y = centerY + (step - position) * itemHeight;
            paint.setColor(Math.abs(step - position) < 0.5f ? textColorFocus : textColorNormal);
            canvas.drawText(names.get(indexOf(step)), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** The band behind the selected entry; ratio is the part of the width its edge lines leave out. */
    public static class DividerConfig {
        private final float ratio;
        private int shadowColor = Color.LTGRAY;
        private int shadowAlpha = 100;
        private boolean shadowVisible;

        public DividerConfig(float ratio) {
            this.ratio = ratio;
        }

        public DividerConfig setShadowColor(int color) {
            this.shadowColor = color;
            return this;
        }

        public DividerConfig setShadowAlpha(int alpha) {
            this.shadowAlpha = alpha;
            return this;
        }

        public DividerConfig setShadowVisible(boolean visible) {
            this.shadowVisible = visible;
            return this;
        }
    }
}
