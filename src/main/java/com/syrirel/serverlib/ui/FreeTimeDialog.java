/*
 * Lets the user pick a start and an end time of day and submits them as one text. On construction,
 * the stored free-time text is parsed into start and end hours and minutes, which are shown on two
 * labels. Tapping a label opens a bottom-aligned hour/minute wheel picker whose selection updates
 * those fields and that label. Confirm closes the dialog and sends both times, each formatted by
 * getTimeStr and joined by a separator, to OnSubmitCallback along with the view set through
 * setClickView. The four hour and minute fields are the state shared by the parsing, the pickers
 * and the submitted text.
 */
package com.syrirel.serverlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrirel.mslibrary.widget.TimeWheelPicker;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.utils.AppUtils;

import org.kymjs.kjframe.utils.DensityUtils;

public class FreeTimeDialog extends Dialog implements View.OnClickListener {
    private View mContentView;

    private TextView startTimeTv;
    private TextView endTimeTv;

    private OnSubmitCallback onSubmitCallback;
    private View clickView;
    private int mInputType;
    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;
    private TimeWheelPicker startPickerDialog;
    private TimeWheelPicker endPickerDialog;

    private Context mContext;

    public FreeTimeDialog(@NonNull Context context) {
        this(context, R.style.LoadingDialog);
        // Kept for the pickers that onClick creates later.
        mContext = context;
        init(context);
    }

    public FreeTimeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected FreeTimeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.ms_freetime_edit_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        setCanceledOnTouchOutside(true);
        TextView sureTv = (TextView) findViewById(R.id.sureTv);
        TextView cancelTv = (TextView) findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        startTimeTv = (TextView) findViewById(R.id.startTimeTv);
        startTimeTv.setOnClickListener(this);
        endTimeTv = (TextView) findViewById(R.id.endTimeTv);
        endTimeTv.setOnClickListener(this);
        // Parsing must finish before the labels below are filled from the hour and minute fields.
        initTimeData();
        startTimeTv.setText(getShowStr(startHour, startMinute));
        endTimeTv.setText(getShowStr(endHour, endMinute));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.2f;
        attributes.width = (int) (DensityUtils.getScreenW(context) * 0.85);
        getWindow().setAttributes(attributes);
    }

    /**
     * Splits the stored text at the separator character into a start part and an end part. From
     * each trimmed part it takes the hour from characters 2–3 and the minute from characters 5–6.
     * These offsets match the layout that getTimeStr builds: a two-character period word, two hour
     * digits, a unit character, then two minute digits. Any failure, including empty stored text,
     * is caught and printed, and any field not yet parsed keeps the value 0.
     */
    private void initTimeData() {
        String timeStr = null;
        String[] times = null;
        try {
            timeStr = AppUtils.getFreeTime();
            if (!TextUtils.isEmpty(timeStr)) {
                times = timeStr.split("至");
            }
            startHour = Integer.parseInt(times[0].trim().substring(2, 4));
            startMinute = Integer.parseInt(times[0].trim().substring(5, 7));
            endHour = Integer.parseInt(times[1].trim().substring(2, 4));
            endMinute = Integer.parseInt(times[1].trim().substring(5, 7));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            dismiss();
        } else if (id == R.id.sureTv) {
            dismiss();
            if (onSubmitCallback != null) {
                // For example, a start of 8:30 and an end of 17:05 give the period word for hours
                // 6–11 with 08 and 30, then " 至 ", then the word for hours 12–17 with 17 and 05.
                onSubmitCallback.submitCallback(getTimeStr(startHour, startMinute) + " 至 "
                        + getTimeStr(endHour, endMinute), clickView);
            }
        } else if (id == R.id.startTimeTv) {
            // Each picker is created once, starting from the field values at the first tap, and is
            // reused afterwards. Its listener writes the chosen hour and minute back into the
            // fields and the label, so a later confirm sends them.
            if (startPickerDialog == null) {
                startPickerDialog = new TimeWheelPicker(mContext, startHour, startMinute);
                // Seconds are hidden, and the listener ignores the seconds item.
                startPickerDialog.hideSecond();
                startPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
                startPickerDialog.setOnDateSelectedListener(new TimeWheelPicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(TimeWheelPicker.TimeItem hour, TimeWheelPicker.TimeItem minute, TimeWheelPicker.TimeItem second) {
                        startHour = hour.getValue();
                        startMinute = minute.getValue();
                        startTimeTv.setText(getShowStr(hour.getValue(), minute.getValue()));
                    }
                });
            }
            startPickerDialog.show();
        } else if (id == R.id.endTimeTv) {
            if (endPickerDialog == null) {
                endPickerDialog = new TimeWheelPicker(mContext, endHour, endMinute);
                endPickerDialog.hideSecond();
                endPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
                endPickerDialog.setOnDateSelectedListener(new TimeWheelPicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(TimeWheelPicker.TimeItem hour, TimeWheelPicker.TimeItem minute, TimeWheelPicker.TimeItem second) {
                        endHour = hour.getValue();
                        endMinute = minute.getValue();
                        endTimeTv.setText(getShowStr(hour.getValue(), minute.getValue()));
                    }
                });
            }
            endPickerDialog.show();
        }
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public interface OnSubmitCallback {
        public void submitCallback(String msg, View clickView);
    }

    /**
     * Builds the label text, with seconds always shown as zero; for example, 8 and 5 give "08 : 05
     * : 00".
     */
    private String getShowStr(int hour, int minute) {
        return String.format("%02d : %02d : 00", hour, minute);
    }


    /**
     * Prefixes a period word chosen by hour range (0–5, 6–11, 12–17, 18–23, and none outside
     * 0–23). It then appends the two-digit hour and the two-digit minute, each followed by its
     * unit character. For example, hour 9 and minute 5 give the 6–11 word, then "09", the hour
     * unit, "05" and the minute unit.
     */
    private String getTimeStr(int hour, int minute) {
        String msg = "";
        if (hour >= 0 && hour < 6) {
            msg = "凌晨";
        } else if (hour >= 6 && hour < 12) {
            msg = "上午";
        } else if (hour >= 12 && hour < 18) {
            msg = "下午";
        } else if (hour >= 18 && hour < 24) {
            msg = "晚上";
        }
        msg += hour < 10 ? "0" + hour : hour + "";

        msg += "时";
        msg += minute < 10 ? "0" + minute : "" + minute;
        msg += "分";
        return msg;
    }
}
