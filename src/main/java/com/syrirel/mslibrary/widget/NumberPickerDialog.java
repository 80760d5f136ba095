/*
 * A dialog holding a NumberPicker limited to 1–20 that shows a toast with each newly picked value.
 * init loads dialog_number_picker as the content and then finds the picker in it.
 */
package com.syrirel.mslibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.NumberPicker;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.utils.ToastUtil;

public class NumberPickerDialog extends Dialog {
    private NumberPicker numberPicker;
    public NumberPickerDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_number_picker);
        numberPicker = (NumberPicker) findViewById(R.id.numberPicker);

        // The minimum is set before the maximum, so the range is 1 to 20 inclusive.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal + "" turns the int into text; picking 7 shows "7".
                ToastUtil.showToast(newVal+"");
            }
        });
    }

    /**
     * Every constructor sets the content view and configures numberPicker.
     */
    public NumberPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected NumberPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }
}
