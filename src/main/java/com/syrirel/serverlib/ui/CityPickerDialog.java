/*
 * Untitled dialog that wraps a DatePicker and reports the chosen date through an optional
 * callback. left_view confirms by passing year, month and day and then dismissing; right_view
 * dismisses without calling back. Only the context-only constructor inflates the layout and wires
 * the buttons; the other two constructors leave the dialog without this content.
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
import android.view.Window;
import android.widget.DatePicker;

import com.syrirel.serverlib.R;

public class CityPickerDialog extends Dialog implements View.OnClickListener {
    private DatePicker mDatePicker;
    private OnDateSelectedCallback dateSelectedCallback;

    public CityPickerDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CityPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CityPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_ms_datepicker, null);
        mDatePicker = (DatePicker) v.findViewById(R.id.dialog_datepicker);
        v.findViewById(R.id.left_view).setOnClickListener(this);
        v.findViewById(R.id.right_view).setOnClickListener(this);
        // The title feature has to be requested before setContentView, since Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_view) {
            if (dateSelectedCallback != null) {
                // DatePicker months are zero-based, so adding 1 gives 1 to 12, e.g. March is read
                // as 2 and passed as 3.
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

    public interface OnDateSelectedCallback {
        void onDateselected(int year, int month, int day);
    }
}
