/*
 * RelativeLayout that can draw a 1 px divider across its top, its bottom or both over its
 * children. It uses the MSLinearLayout attributes and the colorDividerE5 resource colour.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.rongcloud.im.R;

public class MSRelativeLayout extends RelativeLayout {
    private boolean showTopDivider;
    private boolean showBottomDivider;
    private final float dividerHeight = 1f;
    private Paint mPaint;
    private int dividerColor = 0xffc2c2c2;

    public MSRelativeLayout(Context context) {
        super(context);

    }

    /**
     * Reads the MSLinearLayout styleable by index: index 1 for the top line and index 0 for the
     * bottom. The resource colour replaces the field's initial grey before the paint uses it. The
     * other constructors leave both flags false and create no paint, so nothing is drawn.
     */
    public MSRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MSLinearLayout);
        showTopDivider = array.getBoolean(1, false);
        showBottomDivider = array.getBoolean(0, false);
        array.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(dividerHeight);
        dividerColor = context.getResources().getColor(R.color.colorDividerE5);
        mPaint.setColor(dividerColor);
    }

    public MSRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lines are drawn after the children so they sit on top. Each is half a stroke in from its
     * edge, at y 0.5 and height - 0.5, so the 1 px line stays inside the bounds.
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
