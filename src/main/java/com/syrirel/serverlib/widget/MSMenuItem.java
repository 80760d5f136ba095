/*
 * Menu row inflated from item_ms_menu: a left label and icon, a right value text and icon, an
 * optional dot, and top and bottom divider views. All of these are configured from MSMenuItem
 * attributes in the two-argument constructor. Callers then read or replace the right text through
 * setRightText and getRightText.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.serverlib.R;

public class MSMenuItem extends RelativeLayout {
    private TextView leftTv;
    private TextView rightTv;
    private View dividerTop;
    private View dividerBottom;
    private View pointTv;

    public MSMenuItem(Context context) {
        // Passing null attributes makes every attribute fall back to its default in the delegated
        // constructor.
        this(context, null);

    }

    public MSMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_ms_menu, this);
        leftTv = (TextView) findViewById(R.id.leftTv);
        rightTv = (TextView) findViewById(R.id.rightTv);
        dividerTop = findViewById(R.id.dividerTop);
        dividerBottom = findViewById(R.id.dividerBottom);
        pointTv = findViewById(R.id.pointTv);
        // Defaults when an attribute is absent: left text colour colorBlack23, right text colour
        // colorGray88, both dividers and clickability on, and the dot hidden.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MSMenuItem);
        String lefeText = array.getString(R.styleable.MSMenuItem_MenuItem_LeftText);
        int leftTextColor = array.getColor(R.styleable.MSMenuItem_MenuItem_LeftTextColor, getResources().getColor(R.color.colorBlack23));
        Drawable leftIcon = array.getDrawable(R.styleable.MSMenuItem_android_drawableLeft);

        String rightText = array.getString(R.styleable.MSMenuItem_MenuItem_RightText);
        int rightTextColor = array.getColor(R.styleable.MSMenuItem_MenuItem_RightTextColor, getResources().getColor(R.color.colorGray88));
        Drawable rightIcon = array.getDrawable(R.styleable.MSMenuItem_android_drawableRight);

        boolean showDivider = array.getBoolean(R.styleable.MSMenuItem_MenuItem_ShowDivider, true);
        boolean showTopDivider = array.getBoolean(R.styleable.MSMenuItem_MenuItem_ShowTopDivider, true);
        boolean showBottomDivider = array.getBoolean(R.styleable.MSMenuItem_MenuItem_ShowBootomDivider, true);
        boolean clickable = array.getBoolean(R.styleable.MSMenuItem_android_clickable, true);

        // The dot's visibility is set explicitly either way, overriding whatever the layout gives
        // it.
        if (array.getBoolean(R.styleable.MSMenuItem_MenuItem_ShowPoint, false)) {
            pointTv.setVisibility(VISIBLE);
        } else {
            pointTv.setVisibility(GONE);
        }

        // The hint is set only when the attribute exists, so the layout's own hint is otherwise
        // kept.
        if (array.hasValue(R.styleable.MSMenuItem_MenuItem_RightTextHint)) {
            rightTv.setHint(array.getString(R.styleable.MSMenuItem_MenuItem_RightTextHint));
        }

        setClickable(clickable);

        // A supplied MenuItem_Background is applied only on API 16 and above. Below that, neither
        // it nor ripple_touch is set, so any android:background from XML stays. Without the
        // attribute, ripple_touch is used.
        if (array.hasValue(R.styleable.MSMenuItem_MenuItem_Background)) {
            Drawable background = array.getDrawable(R.styleable.MSMenuItem_MenuItem_Background);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(background);
            }
        } else {
            setBackgroundResource(R.drawable.ripple_touch);
        }

        // All values were copied into locals before this point, so they can still be applied after
        // the array is recycled.
        array.recycle();
        leftTv.setText(lefeText);
        rightTv.setText(rightText);
        leftTv.setTextColor(leftTextColor);
        rightTv.setTextColor(rightTextColor);
        leftTv.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        rightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        // MenuItem_ShowDivider false hides both lines regardless of the per-side flags. A line
        // stays visible only when its own flag and ShowDivider are both true.
        if (!showBottomDivider) {
            dividerBottom.setVisibility(GONE);
        }

        if (!showTopDivider) {
            dividerTop.setVisibility(GONE);
        }

        if (!showDivider) {
            dividerTop.setVisibility(GONE);
            dividerBottom.setVisibility(GONE);
        }
    }

    public MSMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightText(@NonNull String text) {
        rightTv.setText(text);
    }

    /**
     * Returns the displayed text as a String, which is empty when no text is set.
     */
    public String getRightText() {
        return rightTv.getText().toString();
    }
}
