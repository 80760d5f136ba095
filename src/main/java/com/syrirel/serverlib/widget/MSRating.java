/*
 * Fixed five-star row whose size comes entirely from the star bitmap, with no rating value or
 * touch handling.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.syrirel.serverlib.R;

/**
 * Draws START_COUNT copies of the star bitmap side by side. Every constructor loads the bitmap.
 */
public class MSRating extends View {
    private Bitmap startBitmap;
    private static final int START_COUNT = 5;
    private Paint paint;

    public MSRating(Context context) {
        super(context);
        init();
    }

    public MSRating(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MSRating(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xing);
    }

    /**
     * save and restore undo the per-star translate, so the canvas is back at its start after
     * drawing. Each star is shifted right by one bitmap width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < START_COUNT; i++) {
            canvas.drawBitmap(startBitmap, 0, 0, paint);
            canvas.translate(startBitmap.getWidth(), 0);
        }
        canvas.restore();
    }

    /**
     * Ignores both measure specs and reports five bitmap widths by one bitmap height: a 40 by 40
     * star gives 200 by 40, whatever the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(startBitmap.getWidth() * START_COUNT, startBitmap.getHeight());
    }
}
