/*
 * Loading dialog wrapped around a LoadingView animation: show opens the window and starts the
 * animation, while dismiss only schedules the animation to stop 800 ms later. The window itself is
 * closed in onAnimEnd, the callback this dialog registers on its LoadingView, so a close goes
 * through the animation's end rather than straight through Dialog.dismiss.
 */
package com.syrirel.mslibrary.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.WindowManager;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.widget.LoadingView;

public class NetDialog extends Dialog implements LoadingView.OnAnimEndListener {

    private LoadingView loadingView;

    public NetDialog(@NonNull Context context) {
        this(context, R.style.LoadingDialog);
    }

    public NetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ms_loading);
        loadingView = (LoadingView) findViewById(R.id.loaingView);
        loadingView.setOnAnimEndListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.1f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // The back key may cancel, which lets NetUtil's cancel listener abort its requests;
        // outside touches may not.
        setCancelable(true);
    }

    protected NetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // Does not call super.dismiss; it stops the animation after 800 ms, and onAnimEnd is where
        // the window actually closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.stop();
            }
        },800);
    }

    @Override
    public void show() {
        super.show();
        loadingView.start();
    }

    @Override
    public synchronized void onAnimEnd() {
        try {
            // loadingView stays null when the dialog is built through the three-argument
            // constructor.
            if (loadingView != null) {
                loadingView.finish();
            }
            // Skips super.dismiss when the window is already gone, so repeated calls do nothing.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
