/*
 * RadioButton that, when the ShowDivider attribute is true, draws a vertical line in DividerColor
 * along its left and right edges after the normal button drawing.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.syrirel.serverlib.R;

import org.kymjs.kjframe.utils.DensityUtils;

public class DividerRadioButton extends RadioButton {

    private boolean showDivider;
    private int dividerColor;
    private Paint dividerPaint;
    private float dividerWith = 1f;

    public DividerRadioButton(Context context) {
        this(context, null);
    }

    /**
     * The paint is created only when ShowDivider is set, so onDraw tests both the flag and the
     * paint. The stroke width comes from DensityUtils.dip2px for 1, and the colour defaults to 0.
     */
    public DividerRadioButton(Context context, AttributeSet set) {
        super(context, set);
        TypedArray array = getContext().obtainStyledAttributes(set, R.styleable.DividerRadioButton);
        showDivider = array.getBoolean(R.styleable.DividerRadioButton_ShowDivider, false);
        if (showDivider) {
            dividerColor = array.getColor(R.styleable.DividerRadioButton_DividerColor, 0);
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(dividerColor);
            dividerWith = DensityUtils.dip2px(context, 1f);
            dividerPaint.setStrokeWidth(dividerWith);
        }
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showDivider || dividerPaint == null) {
            return;
        }
        // Each line is inset by half the stroke width so the whole stroke falls inside the view:
        // with a 3 px stroke the lines sit at x = 1.5 and x = width - 1.5.
        canvas.drawLine(dividerWith / 2, 0, dividerWith / 2, getMeasuredHeight(), dividerPaint);
        canvas.drawLine(getMeasuredWidth() - dividerWith / 2, 0, getMeasuredWidth() - dividerWith / 2, getMeasuredHeight(), dividerPaint);
    }
}
