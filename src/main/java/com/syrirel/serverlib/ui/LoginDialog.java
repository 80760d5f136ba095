/*
 * Shows a message in a full-width dialog with no title bar and two buttons, confirm and cancel.
 * init inflates the layout, connects both buttons to this dialog's own click handler and sizes the
 * window. setMsg fills in the message text, and setOnSureCallback registers what the confirm
 * button does. Cancel closes the dialog. Confirm only passes the clicked view to the callback and
 * leaves closing to it.
 */
package com.syrirel.serverlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrirel.serverlib.R;

/**
 * 功能 --登录提示对话框
 */
public class LoginDialog extends Dialog implements View.OnClickListener{

    /**
     * Inflated layout that serves as the dialog's whole content; the message view is looked up
     * inside it.
     */
    private View mContentView;
    private TextView mContentTv;
    private OnSureCallback mOnSureCallback;

    public LoginDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoginDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LoginDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.ms_dialog_login, null);
        //控件初始化
        mContentTv = mContentView.findViewById(R.id.contentTv);
        TextView sureTv = mContentView.findViewById(R.id.sureTv);
        TextView cancelTv = mContentView.findViewById(R.id.cancelTv);
        //事件监听
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        //设置样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        // Touches outside the dialog are ignored instead of closing it.
        setCanceledOnTouchOutside(false);
        //设置大小
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            this.dismiss();
        } else if (id == R.id.sureTv) {
            // Confirm does not dismiss the dialog, and with no callback set the tap does nothing.
            if(mOnSureCallback!=null)
                mOnSureCallback.callback(v);
        }
    }

    public void setMsg(@NonNull String msg){
        mContentTv.setText(msg);
    }

    public void setOnSureCallback(OnSureCallback onSureCallback) {
        mOnSureCallback = onSureCallback;
    }

    public interface OnSureCallback{
        void callback(View v);
    }
}
