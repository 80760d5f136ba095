/*
 * Shows an image in text that can be blanked while its picture loads, without changing the line's
 * layout.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A placeholder picture in a message; while loading it keeps its room but draws nothing.
 */
public class EmojiDrawableSpan extends ImageSpan {

    private boolean loading;

    public EmojiDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Only drawing is skipped; the size still comes from the drawable, so the room stays.
        // setLoading does not redraw, so the view must be invalidated afterwards.
        if (!loading) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }
}
