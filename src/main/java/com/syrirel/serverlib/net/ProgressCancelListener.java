/*
 * Cancel callback; NetSubscriber implements it by unsubscribing and passes itself to
 * ProgressDialogHandler.
 */
package com.syrirel.serverlib.net;

public interface ProgressCancelListener {
    /**
     * 显示进度条取消时回调接口
     */
    void onCancelProgress();
}
