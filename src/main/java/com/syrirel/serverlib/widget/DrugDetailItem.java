/*
 * Horizontal label row inflated from item_drug_detail, with a left and a right TextView. The left
 * text can come from the leftText XML attribute, and both sides can be set from code.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.serverlib.R;

public class DrugDetailItem extends LinearLayout{
    private TextView leftTv;
    private TextView rightTv;

    public DrugDetailItem(Context context) {
        super(context);
    }

    /**
     * Inflates the layout and finds both TextViews before reading attributes. The left text is
     * applied only when the attribute is present; otherwise the layout's own text stays.
     */
    public DrugDetailItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_drug_detail, this);
        leftTv = (TextView) findViewById(R.id.leftTv);
        rightTv = (TextView) findViewById(R.id.rightTv);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrugDetailItem);
        String leftText = array.getString(R.styleable.DrugDetailItem_leftText);
        array.recycle();
        if (leftText != null) {
            setLeftText(leftText);
        }
    }

    public void setLeftText(String text) {
        leftTv.setText(text);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
    }
}
