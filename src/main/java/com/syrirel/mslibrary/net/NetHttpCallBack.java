/*
 * Base callback that callers subclass to receive a parsed result, a failure code with its message,
 * and a finish signal.
 */
package com.syrirel.mslibrary.net;

import com.syrirel.mslibrary.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;

/**
 * 网络请求回调
 */

public abstract class NetHttpCallBack<T> {

    public abstract void onSuccess(T t);

    public void onFailure(String code ,String strMsg) {
        // Failures with code "404" skip the toast.
        if(!"404".equals(code)){
            ToastUtil.showToast(strMsg);
        }
    }

    public void onFinish(){

    }

    /**
     * Reads T from the direct generic superclass, so new NetHttpCallBack<User>(){} gives User, and
     * a NetHttpArrayCallBack<User> subclass also gives User; a parameterized T fails the cast to
     * Class.
     */
    public Class<T> getTClass() throws InstantiationException, IllegalAccessException {
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        return ((Class<T>) parameterizedType.getActualTypeArguments()[0]);
    }

}
