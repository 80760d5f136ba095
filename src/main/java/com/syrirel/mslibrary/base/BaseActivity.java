/*
 * Base activity that owns one lazily created loading dialog and a NetUtil for the whole activity
 * lifetime. It wires an optional toolbar's back button to finish, and tears the dialog and NetUtil
 * down in onDestroy.
 */
package com.syrirel.mslibrary.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.net.NetDialog;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.utils.ToastUtil;

import org.kymjs.kjframe.SupportActivity;

/**
 * @描述: 基类
 */

public abstract class BaseActivity extends SupportActivity {

    protected Toolbar mToolbar;

    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TAG and netUtil are assigned before super.onCreate, so they are already set for anything
        // that the superclass's onCreate runs.
        TAG = this.getClass().getSimpleName() + " ===>>> ";

        netUtil = new NetUtil(this);
        super.onCreate(savedInstanceState);
    }

    protected void initToolbar(@StringRes int resId) {
        initToolbar(getString(resId));
    }

    //初始化自定义标题
    protected void initToolbar(String title) {
        // Does nothing unless a subclass has assigned mToolbar first.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
            // Navigation clicks reach widgetClick below, which finishes on the navigation_item id.
            mToolbar.setNavigationOnClickListener(this);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.navigation_item) {
            this.finish();
        }
    }

    protected NetUtil netUtil;


    /**
     * 销毁请求
     */
    @Override
    protected void onDestroy() {
        if (netDialog != null) {
            // A dialog that is still showing is ended through onAnimEnd rather than dismiss.
            if (netDialog.isShowing()) {
                netDialog.onAnimEnd();
            }
        }
        netDialog = null;
        netUtil.quickCloseDialog();

        super.onDestroy();
        // Cleared only after super.onDestroy, so it remains usable during the superclass teardown.
        netUtil = null;
    }

    private NetDialog netDialog;

    /**
     * 显示加载中...
     */
    public void showProgressDialog() {
        // Created on first use; the isShowing check keeps repeated calls from showing it twice.
        if (netDialog == null)
            netDialog = new NetDialog(this);
        if (!netDialog.isShowing())
            netDialog.show();
    }

    /**
     * 隐藏加载中...
     */
    public void closeProgressDialog() {
        // Safe to call before any show, since netDialog is then null.
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.dismiss();
        }
    }

    protected void showToast(String text) {
        ToastUtil.showToast(text);
    }
}
