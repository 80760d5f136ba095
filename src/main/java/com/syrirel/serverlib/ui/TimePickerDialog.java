/*
 * Lets the user pick an hour and a minute on two number wheels and reports them on confirm. The
 * constructor that takes the time stores the starting hour and minute, applies the LoadingDialog
 * style and then builds the view, whose two pickers start at those values. Both pickers show their
 * numbers with two digits. Confirm closes the dialog and passes both picker values to the
 * listener; cancel only closes it.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrirel.serverlib.R;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 功能 --选择时间的对话框
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener{
    /**
     * Starting values copied into the pickers during init; they do not change as the wheels move.
     */
    private int currentHour;
    private int currentMinute;
    private NumberPicker hourPicker;
    private NumberPicker minutPicker;
    private OnTimeSelectedListener onTimeSelectedListener;

    public OnTimeSelectedListener getOnTimeSelectedListener() {
        return onTimeSelectedListener;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    public TimePickerDialog(@NonNull Context context, int currentHour, int currentMinute) {
        this(context, R.style.LoadingDialog);
        // The fields must be set before init, which reads them to place the wheels.
        this.currentHour = currentHour;
        this.currentMinute = currentMinute;
        init(context);
    }

    public TimePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TimePickerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_ms_timepicker, null);
        //控件初始化
        hourPicker = mContentView.findViewById(R.id.hourPicker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is scrolled rather than typed.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setMinValue(0);
        // Hours run from 0 to 23, a 24-hour clock.
        hourPicker.setMaxValue(23);
        hourPicker.setValue(currentHour);
        // Pads single digits: 7 shows as "07" and 12 as "12"; only the display changes, and
        // getValue still returns the plain int.
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value<10?"0"+value:value+"";
            }
        });

        minutPicker = mContentView.findViewById(R.id.minutPicker);
        minutPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutPicker.setMinValue(0);
        // Minutes run from 0 to 59.
        minutPicker.setMaxValue(59);
        minutPicker.setValue(currentMinute);
        minutPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value<10?"0"+value:value+"";
            }
        });
        //设置按钮
        TextView sureTv = mContentView.findViewById(R.id.sureTv);
        View cancelTv = mContentView.findViewById(R.id.cancelTv);
        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        //设置样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        //设置大小
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.dimAmount = 0.2f;
        // Width is 85% of the screen, for example 918 pixels on a screen 1080 pixels wide.
        wl.width = (int) (DensityUtils.getScreenW(context)*0.85);
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            this.dismiss();
        } else if (id == R.id.sureTv) {
            // The dialog closes first, and then the listener gets the picker values read at this
            // moment.
            this.dismiss();
            if(onTimeSelectedListener!=null){
                onTimeSelectedListener.onTimeSelected(hourPicker.getValue(),minutPicker.getValue());
            }
        }
    }

    public interface OnTimeSelectedListener{
        /**
         * The hour is 0 to 23 and the minute 0 to 59, as limited by the pickers.
         */
        void onTimeSelected(int hour, int mint);
    }
}
