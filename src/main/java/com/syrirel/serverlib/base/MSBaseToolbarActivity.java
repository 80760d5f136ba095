/*
 * Base for toolbar activities. It creates a MyPresenter before the library onCreate runs, and
 * shows network progress through one NetDialog that is created on first use and then reused.
 * onDestroy ends the dialog if it is still showing and drops the reference. Private helpers make
 * the status bar translucent and tint both system bars with the theme colour on API 19 and above.
 */
package com.syrirel.serverlib.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.rongcloud.im.R;

import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.mslibrary.net.NetDialog;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class MSBaseToolbarActivity extends BaseToolbarActivity {
    private NetDialog netDialog;
    protected MyPresenter myPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myPresenter = new MyPresenter();
        super.onCreate(savedInstanceState);
    }

    private void initStateBar() {
        // 4.4以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Fitting system windows pads the root view below the translucent status bar, and
            // turning off clip-to-padding still lets it draw into that padding.
            mRootView.setClipToPadding(false);
            mRootView.setFitsSystemWindows(true);
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.theme_color));
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void showProgressDialog() {
        // The dialog is created once and reused for later requests.
        if(null == netDialog) {
            netDialog = new NetDialog(this);
        }
        netDialog.show();
    }

    @Override
    public void closeProgressDialog() {
        // The dialog is dismissed only when it exists and is showing, so calling this before
        // showProgressDialog, or twice, does nothing.
        if(null != netDialog && netDialog.isShowing()) {
            netDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if(null != netDialog && netDialog.isShowing()) {
            // A dialog still showing at destroy is ended through onAnimEnd rather than dismiss.
            netDialog.onAnimEnd();
        }
        // The reference is cleared after each destroy.
        netDialog = null;
        super.onDestroy();
    }
}
