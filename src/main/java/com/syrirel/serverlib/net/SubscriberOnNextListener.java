/*
 * Single-method callback for delivering a successful result of type T.
 */
package com.syrirel.serverlib.net;

public interface SubscriberOnNextListener<T> {
    /**
     * 请求成功时回调接口
     */
    void onNext(T t);
}
