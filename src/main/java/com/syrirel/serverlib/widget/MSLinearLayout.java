/*
 * LinearLayout that can draw a 1 px line in a fixed light grey across its top, its bottom or both,
 * on top of its children.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;

public class MSLinearLayout extends LinearLayout {
    private boolean showTopDivider;
    private boolean showBottomDivider;
    private final float dividerHeight = 1f;
    private Paint mPaint;
    private final int dividerColor = 0xffc2c2c2;

    public MSLinearLayout(Context context) {
        super(context);
    }

    /**
     * Attributes are read by index from the MSLinearLayout styleable: index 1 turns on the top
     * line and index 0 the bottom line. Only this constructor creates the paint and can set the
     * flags. With the other constructors both flags stay false, so dispatchDraw never reaches the
     * null paint.
     */
    public MSLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MSLinearLayout);
        showTopDivider = array.getBoolean(1, false);
        showBottomDivider = array.getBoolean(0, false);
        array.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(dividerHeight);
        mPaint.setColor(dividerColor);
    }

    public MSLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drawing after super.dispatchDraw puts the lines over the children. Each line is centred half
     * a stroke in from its edge, at y 0.5 and height - 0.5, so the 1 px line lands fully inside
     * the view.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showTopDivider) {
            canvas.drawLine(0, dividerHeight / 2, getWidth(), dividerHeight / 2, mPaint);
        }

        if (showBottomDivider) {
            canvas.drawLine(0, getHeight() - dividerHeight / 2, getWidth(), getHeight() - dividerHeight / 2, mPaint);
        }

    }
}
