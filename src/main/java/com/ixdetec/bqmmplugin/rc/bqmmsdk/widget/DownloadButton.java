/*
 * Draws a download button as a text view over its own rectangle: a fill, then in state 1 a
 * progress bar across a lighter track, then a border, with the text painted last on top. Each
 * setter only stores its value and invalidates, so every change shows on the next onDraw.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A package's download button: a bordered text that, while downloading (state 1), fills with the
 * progress.
 */
public class DownloadButton extends TextView {

    /**
     * 1 means downloading; any other value draws the plain fill color.
     */
    private int state;
    private int progress;
    private int stockColor = 0xffbcbcbc;
    private int fillColor = 0x00000000;
    private int progressColor = 0xff36cab6;
    private int secondColor = 0xffeeeeee;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 8 dp in pixels; at density 2 this gives 16 px top and bottom and 32 px left and right.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    public void showProgress(String text, int percent) {
        progress = percent;
        setText(text + " " + percent + "%");
        invalidate();
    }

    public void setStockColor(int color) {
        stockColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, so the view's own background is left alone; this color is painted
        // by onDraw outside state 1.
        fillColor = color;
        invalidate();
    }

    public void setBackgroundProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setBackgroundSecondColor(int color) {
        secondColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        // Inset by one stroke width so the border drawn from this rectangle stays inside the view.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(state == 1 ? secondColor : fillColor);
        canvas.drawRect(rect, paint);
        if (state == 1) {
            paint.setColor(progressColor);
            // Fills progress percent of the width: a 200 px view at density 2 gives a rectangle
            // from 2 to 198, and 50 fills it to 100.
            canvas.drawRect(rect.left, rect.top, rect.left + rect.width() * progress / 100f, rect.bottom, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(stockColor);
        canvas.drawRect(rect, paint);
        super.onDraw(canvas);
    }
}
