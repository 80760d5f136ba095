/*
 * Wraps every content view an activity sets in a fresh root, inflated from a layout that holds the
 * toolbar, and points mToolbar at that toolbar. Each setContentView or addContentView call
 * inflates a new root and so moves mToolbar to the newest one. For that reason the toolbar helpers
 * below act on nothing until one of those calls has run. The theme overloads chain from one
 * argument to three, and the three-argument version sets title, navigation icon and description
 * and paints toolbar and status bar in the theme color.
 */
package com.syrirel.mslibrary.base;

import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.widget.MSToolbar;

/**
 * <pre>
 *     desc   : Activity 基类- toolbar版本
 *     皆在通过继承使Activity 更简洁
 * </pre>
 */

public abstract class BaseToolbarActivity extends BaseActivity {
    protected ViewGroup mRootView;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        initRootView();
        // Inflating with mRootView as parent attaches the layout to the root and keeps the layout_
        // attributes of the layout's top view.
        LayoutInflater.from(this).inflate(layoutResID, mRootView);
        super.setContentView(mRootView);
    }


    @Override
    public void setContentView(View view) {
        initRootView();
        mRootView.addView(view);
        super.setContentView(mRootView);
    }


    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        initRootView();
        mRootView.addView(view, params);
        // The view now belongs to mRootView, so mRootView is added instead, beside the existing
        // content.
        super.addContentView(mRootView, params);
    }

    private ViewGroup initRootView() {
        // Inflated with no parent, so the root's own layout_ attributes are not applied; the
        // caller then hands the root to the window.
        mRootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base_toolbar, null);
        mToolbar = (MSToolbar) mRootView.findViewById(R.id.toolbar);
        return mRootView;
    }


    /**
     * 初始化toolbar 的主题，该处配置绿的色背景，前退的主题，要修改，请复写该方法
     */
    protected void initGreenToolbarTheme(@NonNull String title) {
        initGreenToolbarTheme(title, "");
    }

    /**
     * 初始化toolbar 的主题，该处配置绿的色背景
     * 要修改，请复写该方法
     */
    protected void initGreenToolbarTheme(@NonNull String title, @NonNull String navigationDescription) {
        // Supplies the default navigation icon from the mipmaps.
        initGreenToolbarTheme(title, navigationDescription, R.mipmap.navigation_before);
        int color = getResources().getColor(R.color.theme_color);
        mToolbar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

    }

    /**
     * 初始化toolbar 的主题，该处配置绿的色背景
     * 特定化toolbar样式
     * 要修改，请复写该方法
     */
    protected void initGreenToolbarTheme(@NonNull String title, @NonNull String navigationDescription, @DrawableRes int res) {
        initToolbar(title);
        mToolbar.setNavigationContentDescription(navigationDescription);
        mToolbar.setNavigationIcon(res);
        int color = getResources().getColor(R.color.theme_color);
        mToolbar.setBackgroundColor(color);
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

    }

    /**
     * 隐藏toolbar
     */
    protected void hideToolbar() {
        // Needs a content view set first, since mToolbar is assigned when the root is inflated.
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * 设置toolbar 的菜单文字
     */
    protected void setMenuText(String menuText) {
        // Before any content view is set, or if the toolbar isn't an MSToolbar, this call does
        // nothing.
        if (mToolbar != null && mToolbar instanceof MSToolbar) {
            ((MSToolbar) mToolbar).setMenuText(menuText);
        }
    }

    /**
     * 设置toolbar 的右菜单文字
     */
    protected void setMenuRightText(String menuText) {
        if (mToolbar != null && mToolbar instanceof MSToolbar) {
            ((MSToolbar) mToolbar).setMenuRightText(menuText);
        }
    }


    /**
     * 设置菜单点击
     */
    protected void setMenuClickListener(View.OnClickListener l) {
        if (mToolbar != null && mToolbar instanceof MSToolbar) {
            ((MSToolbar) mToolbar).setMenuClick(l);
        }
    }

    /**
     * 设置菜单图标
     */
    protected void setMenuIcon(int res) {
        ((MSToolbar) mToolbar).setMenuImageResource(res);
    }
}
