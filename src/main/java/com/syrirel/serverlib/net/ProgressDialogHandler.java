/*
 * Drives one progress dialog from messages handled on the main looper, so callers on any thread
 * can show or hide it by sending a message code. A show builds the dialog on first use with the
 * given cancelability, then shows it if it is hidden. Either dismiss path drops the reference, so
 * the next show builds a fresh dialog. A cancel by the user is reported through the listener given
 * at construction.
 */
package com.syrirel.serverlib.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrirel.mslibrary.net.NetDialog;

/**
 * Shows and hides the progress dialog of a NetSubscriber on the main thread: message 1 shows it, 2 dismisses
 * it, 3 closes it at once. Cancelling the dialog tells the listener.
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    public static final int DISMISS_AT_NOW = 3;

    private final Context context;
    private final ProgressCancelListener cancelListener;
    private final boolean cancelable;
    private NetDialog dialog;

    public ProgressDialogHandler(Context context, ProgressCancelListener cancelListener, boolean cancelable) {
        // Bound to the main looper whatever thread creates it, because dialogs must be touched on
        // the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // The dialog is reused between a show and a dismiss, so repeated show messages
                // display one dialog rather than stacking several.
                if (dialog == null) {
                    dialog = new NetDialog(context);
                    dialog.setCancelable(cancelable);
                    // Outside touches never cancel it; only the back key can, and only when
                    // cancelable is true.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Fires only when the user cancels, not when this handler dismisses
                            // the dialog.
                            cancelListener.onCancelProgress();
                        }
                    });
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cleared even when nothing was showing, so a later show starts from a new dialog.
                dialog = null;
                break;
            case DISMISS_AT_NOW:
                if (dialog != null && dialog.isShowing()) {
                    // Ends through NetDialog.onAnimEnd rather than dismiss.
                    dialog.onAnimEnd();
                }
                dialog = null;
                break;
            default:
                break;
        }
    }
}
