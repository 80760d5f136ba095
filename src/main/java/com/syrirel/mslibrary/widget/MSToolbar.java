/*
 * Replaces the stock Toolbar content with an inflated layout holding a navigation icon and text, a
 * logo, a title, and a menu icon and texts. The Toolbar setters are redirected to those views.
 * Each setter first makes its target view visible through a matching ensure method, then fills it.
 * After the children are drawn, dispatchDraw can paint a divider along the bottom edge, switched
 * on and off by showDivider.
 */
package com.syrirel.mslibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.mslibrary.R;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * ms的toolbar
 */

public class MSToolbar extends Toolbar {
    private ImageView mNavigationIv;
    private View MnavigationItem;
    private AppCompatImageView mMenuIv;
    private TextView mMenuTv;
    private TextView mMenuRightTv;

    private TextView mTitleTv;
    private ImageView mLogoIb;
    private TextView mNavigationTv;
    private View mMenuItem;
    /**
     * Holds a title set before mTitleTv exists. The field has no initializer, so a value stored
     * while super(...) runs is not wiped when this class's field initializers run afterwards.
     */
    private CharSequence mPendingTitle;

    private Paint dividerPaint;
    private int dividerColor = 0;
    private float dividerHeight = 1.0f;
    private boolean isShowDivider;


    public MSToolbar(Context context) {
        this(context, null);
    }

    public MSToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.toolbar_library, this);

        mNavigationIv = (ImageView) findViewById(R.id.navigation_ib);
        mMenuIv = (AppCompatImageView) findViewById(R.id.menu_iv);
        mMenuTv = (TextView) findViewById(R.id.menu_tv);
        mMenuRightTv = (TextView) (findViewById(R.id.menu_right_tv));
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mLogoIb = (ImageView) findViewById(R.id.logo_ib);
        mNavigationTv = (TextView) findViewById(R.id.navigation_tv);
        MnavigationItem = findViewById(R.id.navigation_item);
        mMenuItem = findViewById(R.id.menu_item);
        // Applies a title that arrived while the views were still null, such as during super(...).
        if (mPendingTitle != null) {
            setTitle(mPendingTitle);
        }

        // Navigation clicks go to this container, which setNavigationOnClickListener wires up,
        // rather than to the Toolbar's own navigation button.
        MnavigationItem.setClickable(true);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(0xFFdddddd);
        // The stroke is 3 dp thick. The shader uses the same colour at both ends, so the line is a
        // flat 0xFFdddddd.
        dividerHeight = DensityUtils.dip2px(context, 3);
        dividerPaint.setStrokeWidth(dividerHeight);
        int shsdowColor = 0xFFdddddd;
        dividerPaint.setShader(new LinearGradient(0, 1, 0, dividerHeight, shsdowColor, shsdowColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isShowDivider) {
            // The stroke is centred half its width above the bottom, which keeps it inside the
            // view. With a 6 px stroke and a height of 100, y is 97 and the line covers 94 to 100.
            final float y = getHeight() - dividerHeight / 2;
            canvas.drawLine(0, y, getWidth(), y, dividerPaint);
        }
    }

    public void showDivider(boolean isShowDivider) {
        this.isShowDivider = isShowDivider;
        // invalidate() makes dispatchDraw run again, so the divider change shows at once.
        invalidate();
    }

    @Override
    public void setNavigationContentDescription(@Nullable CharSequence description) {
        // Returns while the views are still null, as during super(...). Unlike setTitle, nothing
        // is kept for later.
        if (mNavigationTv == null) {
            return;
        }
        ensureNavigationTv();
        mNavigationTv.setText(description);
    }

    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        ensureNavigationBt();
        mNavigationIv.setImageResource(resId);
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        MnavigationItem.setOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before inflation, the title is parked in mPendingTitle, and the constructor applies it
        // afterwards.
        if (mTitleTv == null) {
            mPendingTitle = title;
            return;
        }
        ensureTitle();
        mTitleTv.setText(title);
    }

    @Override
    public void setLogo(@DrawableRes int resId) {
        ensureLogo();
        mLogoIb.setImageResource(resId);
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        // A colour set before the views exist is dropped.
        if (mTitleTv == null) {
            return;
        }
        ensureTitle();
        mTitleTv.setTextColor(color);
    }

    /**
     * 设置menu的图标
     */
    public void setMenuImageResource(@DrawableRes int resId) {
        ensureMenuIv();
        mMenuIv.setImageResource(resId);
    }

    /**
     * 隐藏菜单图标
     */
    public void hidenMenu() {
        // setMenuClick makes mMenuItem visible again, so hide the menu after setting its click
        // listener.
        mMenuItem.setVisibility(GONE);
    }

    public void setMenuText(@NonNull String text) {
        ensureMenuTv();
        mMenuTv.setText(text);
    }


    public void setMenuRightText(@NonNull String text) {
        ensureRightMenuTv();
        mMenuRightTv.setText(text);
    }

    /**
     * 设置菜单的点击事件
     */
    public void setMenuClick(OnClickListener listener) {
        ensureMenuBt();
        mMenuItem.setOnClickListener(listener);
    }

    /**
     * Each ensure method writes visibility only when it differs, so the setter that follows writes
     * into a visible view.
     */
    private void ensureMenuIv() {
        if (mMenuIv.getVisibility() != VISIBLE) {
            mMenuIv.setVisibility(VISIBLE);
        }
    }

    private void ensureMenuTv() {
        if (mMenuTv.getVisibility() != VISIBLE) {
            mMenuTv.setVisibility(VISIBLE);
        }
    }

    private void ensureRightMenuTv() {
        if (mMenuRightTv.getVisibility() != VISIBLE) {
            mMenuRightTv.setVisibility(VISIBLE);
        }
    }

    private void ensureLogo() {
        if (mLogoIb.getVisibility() != VISIBLE) {
            mLogoIb.setVisibility(VISIBLE);
        }
    }

    private void ensureNavigationBt() {
        if (mNavigationIv.getVisibility() != VISIBLE) {
            mNavigationIv.setVisibility(VISIBLE);
        }
    }

    private void ensureTitle() {
        if (mTitleTv.getVisibility() != VISIBLE) {
            mTitleTv.setVisibility(VISIBLE);
        }
    }

    private void ensureMenuBt() {
        if (mMenuItem.getVisibility() != VISIBLE) {
            mMenuItem.setVisibility(VISIBLE);
        }
    }

    private void ensureNavigationTv() {
        if (mNavigationTv.getVisibility() != VISIBLE) {
            mNavigationTv.setVisibility(VISIBLE);
        }
    }
}
