/*
 * Keeps only a weak reference to the attached view, so getView returns null after detachView or
 * once the view is collected; attachView must come before detachView.
 */
package com.syrirel.mslibrary.presenter;

import java.lang.ref.WeakReference;

public class BasePresenter<T> {

    private WeakReference<T> reference;

     public void attachView(T view) {
        reference = new  WeakReference<>(view);
     }

    public void detachView() {
        reference.clear();
        reference = null;
    }

    public T getView() {
         return reference == null ? null : reference.get();
    }
}
