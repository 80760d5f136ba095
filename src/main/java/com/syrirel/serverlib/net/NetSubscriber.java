/*
 * Base RxJava subscriber that ties a request's lifetime to a progress dialog and turns errors into
 * toasts. onStart asks the dialog handler to show, and onCompleted or onError ask it to hide,
 * after which the handler reference is cleared. The handler receives this subscriber as its
 * ProgressCancelListener, and that callback unsubscribes. Subclasses supply onNext.
 */
package com.syrirel.serverlib.net;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.mslibrary.utils.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.kymjs.kjframe.utils.KJLoger;

import rx.Subscriber;

public abstract class NetSubscriber<T> extends Subscriber<T>
        implements ProgressCancelListener {


    private static final String TAG = "NetSubscriber ===>>> ";
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;

    public NetSubscriber() {
        this(null);
    }

    public NetSubscriber(Context context) {
        // With a null context, including the no-arg constructor, no handler is made, so every
        // dialog method is a no-op; onError still shows its toasts.
        if (context != null) {
            this.context = context;
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the handler turns later dismiss calls into no-ops, so a dismissAtNow after
            // this, or a second dismiss, sends nothing more.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 立即隐藏Dialog
     */
    public void dismissAtNow() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(3).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时被调用的方法
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    /**
     * 完成且隐藏Dialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 提示错误信息并隐藏Dialog
     */
    @Override
    public void onError(Throwable e) {
        // Timeouts and connection failures get fixed messages and are not logged; every other
        // error is toasted with its message and logged.
        if (e instanceof SocketTimeoutException) {

            ToastUtil.showToast("连接超时...");
        } else if (e instanceof ConnectException) {
            ToastUtil.showToast("网络中断，请检查您的网络状态");
        } else {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                String errorCode = apiException.getErrorCode();
                // An ApiException whose code is exactly "404" is logged but not toasted; a null or
                // empty code is toasted like any other error.
                if (TextUtils.isEmpty(errorCode) || !errorCode.equals("404")) {
                    ToastUtil.showToast("error:" + e.getMessage());
                }
            } else {
                ToastUtil.showToast("error:" + e.getMessage());
            }
            KJLoger.debug(TAG, e);
        }
        dismissProgressDialog();
    }

    /**
     * 取消订阅
     */
    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
