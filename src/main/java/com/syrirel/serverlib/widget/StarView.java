/*
 * Draws a horizontal row of maxCount identical star images, each a square starWidth pixels wide,
 * configured from XML attributes. Only the two-argument constructor reads the attributes and
 * builds the row; the other constructors leave the layout empty.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrirel.serverlib.R;

import org.kymjs.kjframe.utils.DensityUtils;

public class StarView extends LinearLayout {
    private int maxCount;
    private Drawable startDrawable;
    private int starWidth;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StarView);
        maxCount = a.getInt(R.styleable.StarView_maxCount, 5);
        // Defaults are five stars and 10dp per side, converted to pixels, so on a screen with
        // density 2 each star takes 20 by 20 pixels.
        starWidth = a.getDimensionPixelSize(R.styleable.StarView_starWidth, DensityUtils.dip2px(getContext(), 10));
        startDrawable = a.getDrawable(R.styleable.StarView_starDrawable);
        a.recycle();
        init();
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Adds maxCount star images in a horizontal row; called by the attribute constructor.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < maxCount; i++) {
            ImageView imageView = new ImageView(getContext());
            // CENTER draws the drawable at its own size without scaling, so a drawable larger than
            // starWidth is cropped at the edges.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageDrawable(startDrawable);
            addView(imageView, new LayoutParams(starWidth, starWidth));
        }
    }
}
