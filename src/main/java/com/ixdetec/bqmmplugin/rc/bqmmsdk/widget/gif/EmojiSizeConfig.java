/*
 * A placeholder drawable: a light grey square whose intrinsic size is the sticker size, so a span
 * holding it reserves that much room.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The room a sticker (or small emoji) takes while it loads: a light square of the set size.
 */
public class EmojiSizeConfig extends Drawable {

    private int stickerSize;
    private final Paint paint = new Paint();

    public EmojiSizeConfig(int stickerSize) {
        this.stickerSize = stickerSize;
        paint.setColor(0xffeeeeee);
    }

    public void setStickerSize(int stickerSize) {
        // Neither invalidates nor changes bounds; the new size shows only when the drawable is
        // next measured and its bounds set.
        this.stickerSize = stickerSize;
    }

    /**
     * Small emoji wait behind the loading drawable, so only the sticker size matters here.
     */
    public void setEmojiSize(int emojiSize) {
    }

    @Override
    public int getIntrinsicWidth() {
        return stickerSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return stickerSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // Fills whatever bounds the caller set, which may differ from the intrinsic size.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
