/*
 * Shows a tip dialog with no title bar that spans the full width and offers three tappable rows,
 * with no buttons or listeners of its own. init inflates the layout, keeps the three row views and
 * sizes the window to full width and content height. Callers then attach a click handler to each
 * row through the three setters. No row closes the dialog by itself, so each handler decides
 * whether to dismiss it.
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
 * 功能 --处方单Tip
 */
public class PrescriptionTipDialog extends Dialog{
    /**
     * Row views kept from the inflated layout so the setters can attach handlers after
     * construction.
     */
    private TextView item1;
    private TextView item2;
    private TextView item3;

    public PrescriptionTipDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PrescriptionTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PrescriptionTipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_prescription_tip, null);
        item1 = mContentView.findViewById(R.id.item1);
        item2 = mContentView.findViewById(R.id.item2);
        item3 = mContentView.findViewById(R.id.item3);

        // The no-title request must come before setContentView, as Android refuses window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        // Outside touches are ignored, which leaves closing to the row handlers or the back key.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height follows the layout's content, while width spans the screen.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(wl);
    }

    public void setItem1Click(View.OnClickListener listener){
        item1.setOnClickListener(listener);
    }

    public void setItem2Click(View.OnClickListener listener){
        item2.setOnClickListener(listener);
    }

    public void setItem3Click(View.OnClickListener listener){
        item3.setOnClickListener(listener);
    }
}
