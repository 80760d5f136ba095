/*
 * Shows a dialog with no title bar, 85% of the screen wide and lightly dimmed, with confirm and
 * cancel buttons, which a touch outside it also closes. Cancel only closes it. Confirm closes it
 * and then calls the registered OnSubmitCallback with four strings.
 */
package com.syrirel.serverlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrirel.serverlib.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

public class FreeTimeEditDialog extends Dialog implements View.OnClickListener {
    private View mContentView;


    private OnSubmitCallback onSubmitCallback;

    public FreeTimeEditDialog(@NonNull Context context) {
        this(context, R.style.LoadingDialog);
        init(context);
    }

    public FreeTimeEditDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_freetime, null);
        // The buttons are looked up on the inflated view itself, so this works before
        // setContentView, unlike lookups made through the dialog.
        TextView sureTv = (TextView) mContentView.findViewById(R.id.sureTv);
        TextView cancelTv = (TextView) mContentView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }

        // Must come before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.2f;
        // For example, a screen 720 pixels wide gives a dialog (int)(720 * 0.85) = 612 pixels
        // wide.
        attributes.width = (int) (DensityUtils.getScreenW(context) * 0.85);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            dismiss();
        } else if (id == R.id.sureTv) {
            // Dismissing first means the callback runs with the dialog already closed; with no
            // callback registered, confirm only closes the dialog.
            dismiss();
            if (onSubmitCallback != null) {
                onSubmitCallback.submitCallback("0", "0", "0", "0");
            }
        }
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public interface OnSubmitCallback {
        public void submitCallback(String hour1, String minute1, String hour2, String minute2);
    }
}
