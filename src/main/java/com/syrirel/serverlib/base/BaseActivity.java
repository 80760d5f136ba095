/*
 * Base activity, generic over a presenter type, that extends the library BaseActivity. onCreate
 * sets its fields, SealAction, the presenter from the createPresenter hook and a MyPresenter
 * before calling super.onCreate, so code the superclass runs during creation can already use them.
 * onDestroy detaches the presenter again. It also offers toolbar theming overloads that colour the
 * toolbar and status bar, an immersive padding helper and keyboard hiding on touch.
 */
package com.syrirel.serverlib.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.rongcloud.im.server.SealAction;

import com.syrirel.mslibrary.presenter.BasePresenter;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.presenter.MyPresenter;

import io.rong.imkit.utilities.RongUtils;

public abstract class BaseActivity<T extends BasePresenter> extends com.syrirel.mslibrary.base.BaseActivity {

    protected T presenter;
    protected BaseActivity mAty;
    protected Context mCtx;

    protected MyPresenter myPresenter;
    private SealAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mAty      = this;
        // The application context outlives this activity, so it can be kept where the activity
        // itself should not be.
        mCtx = getApplicationContext();
        action = new SealAction(this);
        presenter = createPresenter();
        // Subclasses opt in by overriding createPresenter; a null result skips both attach and
        // detach.
        if(presenter != null) {
            presenter.attachView(this);
        }
        myPresenter = new MyPresenter();
        super.onCreate(savedInstanceState);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and AND with its complement clears only
            // that bit, so other window flags stay as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * On API 19 and above the status bar becomes translucent and content draws under it. Top
     * padding equal to the status bar height pushes the given view back below it. Older versions
     * change nothing.
     */
    protected void setImmerseLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //使statusbar的高度随系统改变
            int statusBarHeight = RongUtils.getStatusBarHeight(getBaseContext());
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // This needs a view with id toolbar in the layout; otherwise mToolbar is null for the
        // helpers below.
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
    }

    protected void initGreenToolbarTheme(@NonNull String titleText) {
        this.initGreenToolbarTheme(titleText,"");
    }

    protected void initGreenToolbarTheme(@NonNull String titleText, @NonNull String navigationText) {
        // The navigation_before icon is the default back icon when the caller gives none.
        this.initGreenToolbarTheme(titleText,navigationText,R.mipmap.navigation_before);
        int themeColor = getResources().getColor(cn.rongcloud.im.R.color.theme_color);
        mToolbar.setBackgroundColor(themeColor);
        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(themeColor);
        }
    }

    protected void initGreenToolbarTheme(@NonNull String titleText, @NonNull String navigationText, @DrawableRes int back_res) {
        // initToolbar runs first, and the navigation text and icon are set on the toolbar after
        // it.
        initToolbar(titleText);
        mToolbar.setNavigationContentDescription(navigationText);
        mToolbar.setNavigationIcon(back_res);
        int themeColor = getResources().getColor(cn.rongcloud.im.R.color.theme_color);
        mToolbar.setBackgroundColor(themeColor);
        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(themeColor);
        }
    }
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The default returns no presenter; subclasses override it to supply one.
     */
    protected T createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if(presenter != null) {
            // Detaching and clearing the field mean the presenter no longer holds the destroyed
            // activity.
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch hides the keyboard and returns the result of that call
        // instead of passing the event on.
        if (getCurrentFocus()!=null){
            InputMethodManager manager= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Both toolbar menu helpers need the toolbar view to be an MSToolbar, or the cast throws.
     */
    protected void setToolbarMenuText(String menuText) {
        ((MSToolbar)mToolbar).setMenuText(menuText);
    }

    protected void setToolbarMenuClick(View.OnClickListener l) {
        ((MSToolbar)mToolbar).setMenuClick(l);
    }
}
