/*
 * Subclass of View offering the three standard view constructors, each passing straight to View,
 * with no drawing or measuring of its own.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PriceView extends View {
    private int priceColor ;
    private String priceUnit;

    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
