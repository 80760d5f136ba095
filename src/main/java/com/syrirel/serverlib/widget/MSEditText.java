/*
 * Edit text with a thin grey bottom line and, for password fields, a toggle icon drawn at the
 * right edge inside the padding. A tap inside that icon's area flips text_state, switches the
 * input type between visible and hidden password, and keeps the cursor at the end. onDraw then
 * picks the icon that matches text_state. Only the two-argument constructor reads the styled
 * attributes, so views built through the other constructors draw just the line.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.rongcloud.im.R;

public class MSEditText extends AppCompatEditText {
    private Paint dividerPaint;
    private int dividerColor = 0xff949494;//颜色
    private int dividerHeight;//分割线高度
    private boolean isPassEdit;
    private Bitmap rightIcon1;
    private Bitmap rightIcon2;
    private int text_state = 0;//0不显示字符,1显示字符
    private int passInputType;
    private float iconX;

    public MSEditText(Context context) {
        super(context);
        initDividerPaint();
    }

    /**
     * Attributes are read by index from the MSEditText styleable: index 1 enables password mode,
     * index 2 is the hidden-state icon and index 0 is the visible-state icon. Both ids must be
     * positive or neither bitmap is loaded. If either bitmap is null, the toggle is off in both
     * onTouchEvent and onDraw.
     */
    public MSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDividerPaint();
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MSEditText);
        isPassEdit = array.getBoolean(1, false);
        if (isPassEdit) {
            int drawable = array.getResourceId(2, 0);
            int drawable2 = array.getResourceId(0, 0);
            if (drawable > 0 && drawable2 > 0) {
                rightIcon1 = BitmapFactory.decodeResource(getResources(), drawable);
                rightIcon2 = BitmapFactory.decodeResource(getResources(), drawable2);
            }
        }
        array.recycle();
    }

    public MSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDividerPaint();
    }

    private void initDividerPaint() {
        dividerHeight = 1;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit box is the icon-sized rectangle that ends at the right padding and is centred
        // vertically, measured with rightIcon1. With width 600, paddingRight 20, height 100 and a
        // 48 px icon, it accepts x from 532 to 580 and y from 26 to 74.
        if (event.getAction() == MotionEvent.ACTION_DOWN && rightIcon1 != null && rightIcon2 != null) {
            float evX = event.getX();
            float evY = event.getY();
            if (evX <= getWidth() - getPaddingRight() && evX >= getWidth() - getPaddingRight() - rightIcon1.getWidth() && evY >= (getHeight() - rightIcon1.getHeight()) / 2 && evY <= (getHeight() + rightIcon1.getHeight()) / 2) {
                if (text_state == 0) {
                    text_state = 1;
                    setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    text_state = 0;
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor after the last character once the input type has been switched,
                // so typing continues at the end.
                setSelection(getText().length());
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Draws the bottom line on every frame, then the icon for the current state. The icon uses the
     * same right-padding and vertical-centre placement as the touch test, so the tap area and the
     * icon line up when both bitmaps share a size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = (float) (getHeight() - dividerHeight / 2);
        canvas.drawLine(0, y, getWidth(), y, dividerPaint);
        if (isPassEdit && rightIcon1 != null && rightIcon2 != null) {
            if (text_state == 0) {
                canvas.drawBitmap(rightIcon1, getWidth() - getPaddingRight() - rightIcon1.getWidth(), (getHeight() - rightIcon1.getHeight()) / 2, null);
            } else {
                canvas.drawBitmap(rightIcon2, getWidth() - getPaddingRight() - rightIcon2.getWidth(), (getHeight() - rightIcon2.getHeight()) / 2, null);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
