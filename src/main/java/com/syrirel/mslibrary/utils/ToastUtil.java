/*
 * Shows short toasts with the application context; a call from a background thread is posted to a
 * main-looper Handler, since a Toast needs a looper thread to show.
 */
package com.syrirel.mslibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.syrirel.mslibrary.base.MSApp;

/**
 * 全局提示，使用 MSApp 的 Context，可在任意线程调用
 */
public class ToastUtil {

    public static void showToast(@StringRes int resId) {
        // The string resource is resolved on the calling thread, before any thread switch.
        showToast(MSApp.getApp().getString(resId));
    }

    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MSApp.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MSApp.getApp(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
