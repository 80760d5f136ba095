/*
 * Fragment base that borrows its host BaseActivity's loading dialog and routes clicks to an
 * overridable widgetClick hook.
 */
package com.syrirel.mslibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected String TAG;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TAG= this.getClass().getSimpleName()+ " =========>>>> ";
        super.onCreate(savedInstanceState);
    }

    protected BaseActivity aty;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        aty = (BaseActivity) activity;
    }

    public void showProgressDialog(){
        // The dialog belongs to the activity, so it is shared by the activity and every fragment
        // it hosts.
        aty.showProgressDialog();
    }

    public void closeProgressDialog(){
        aty.closeProgressDialog();
    }

    /**
     * 关闭加载框
     */
    @Override
    public void onDestroy() {
        // Guarded so that a failure here still lets super.onDestroy run.
        try {
            aty.closeProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Views given this fragment as their click listener end up in widgetClick, which does
        // nothing by default.
        widgetClick(view);
    }

    public void widgetClick(View view) {
    }

    public void refresh() {

    }
}
