/*
 * Untitled date picker dialog with the LoadingDialog style, a light dim and a width of 85% of the
 * screen, which reports the picked date through an optional callback. left_view passes year,
 * 1-based month and day and then dismisses; right_view only dismisses. hideYeay, hideMonth and
 * hideDay hide single columns of the picker so it can ask for fewer fields, though the callback
 * still reports all three values.
 */
package com.syrirel.serverlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.syrirel.serverlib.R;

import org.kymjs.kjframe.utils.DensityUtils;

public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private DatePicker mDatePicker;
    private OnDateSelectedCallback dateSelectedCallback;

    public DatePickerDialog(@NonNull Context context) {
        // The theme constructor alone does no setup; only this path calls init, so mDatePicker
        // stays null when the other constructors are used.
        this(context, R.style.LoadingDialog);
        init(context);
    }

    public DatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DatePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_ms_datepicker, null);
        mDatePicker = (DatePicker) v.findViewById(R.id.dialog_datepicker);
        v.findViewById(R.id.left_view).setOnClickListener(this);
        v.findViewById(R.id.right_view).setOnClickListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        // Window parameters are changed after setContentView and written back with setAttributes
        // so they take effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.2f;
        // For example, a screen 1080 px wide gives 918 px.
        params.width = (int) (0.85 * (DensityUtils.getScreenW(context)));
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_view) {
            if (dateSelectedCallback != null) {
                // Month is zero-based in DatePicker, so it is shifted to 1 to 12.
                dateSelectedCallback.onDateselected(mDatePicker.getYear(),
                        mDatePicker.getMonth() + 1,
                        mDatePicker.getDayOfMonth());
            }
            dismiss();
        } else if (id == R.id.right_view) {
            dismiss();
        }
    }

    public void setDateSelectedCallback(OnDateSelectedCallback dateSelectedCallback) {
        this.dateSelectedCallback = dateSelectedCallback;
    }

    public void hideDay() {
        hideView(2);
    }

    public void hideMonth() {
        hideView(1);
    }

    public void hideYeay() {
        hideView(0);
    }

    private void hideView(int position) {
        // Reaches two levels into DatePicker's internal view tree and treats its children as year,
        // month and day columns at indexes 0, 1 and 2; this depends on the platform's picker
        // layout and on init having run.
        ViewGroup llRootNode = (ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0);
        llRootNode.getChildAt(position).setVisibility(View.GONE);
    }

    public interface OnDateSelectedCallback {
        void onDateselected(int year, int month, int day);
    }
}
