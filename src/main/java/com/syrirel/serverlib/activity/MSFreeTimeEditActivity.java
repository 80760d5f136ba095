/*
 * Lets the user edit a daily free period as a start and end time and save it to the server.
 * initData parses the locally saved period into four hour and minute fields, and initWidget shows
 * the saved text. Each text view opens a time picker that overwrites its own pair of fields and
 * its label. The toolbar save action formats both pairs with getTimeStr, joins them with " 至 " and
 * posts the result; on success it stores the text locally and returns it to the caller.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.ui.TimePickerDialog;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 空闲时段编辑
 */
public class MSFreeTimeEditActivity extends BaseActivity {
    @BindView(id = R.id.start_time, click = true)
    private TextView start_time;
    @BindView(id = R.id.end_time, click = true)
    private TextView end_time;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * The saved period split on 至 into start and end text; it stays null when nothing is saved,
     * and then initWidget leaves the labels as they are.
     */
    private String times[];

    private TimePickerDialog startPickerDialog;
    private TimePickerDialog endPickerDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_free_time_edit);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            String freeTime = AppUtils.getFreeTime();

            if (!TextUtils.isEmpty(freeTime)) {
                // Splitting on the " 至 " joiner leaves a space at the end of the first half and
                // the start of the second, which is why each half is trimmed before slicing.
                times = freeTime.split("至");
            }

            // Fixed offsets match the getTimeStr layout: in "上午09时05分" characters 2 to 4 give "09"
            // and 5 to 7 give "05", skipping the two-character prefix and 时. A missing value or
            // another layout throws and is caught below, leaving unparsed fields at 0.
            startHour = Integer.parseInt(times[0].trim().substring(2, 4));
            startMinute = Integer.parseInt(times[0].trim().substring(5, 7));
            endHour = Integer.parseInt(times[1].trim().substring(2, 4));
            endMinute = Integer.parseInt(times[1].trim().substring(5, 7));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("空闲时段编辑");

        ((MSToolbar) mToolbar).setMenuText("保存");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always saves the current fields, so a side the user never picked is sent as
                // parsed in initData, or as 0 if parsing failed.
                Column column = new Column("free_time", getTimeStr(startHour, startMinute) + " 至 " + getTimeStr(endHour, endMinute));
                saveFree(column);
            }
        });

        try {
            if (times != null) {
                start_time.setText(times[0]);
                end_time.setText(times[1]);
            }
        } catch (Exception e) {

            KJLoger.debug(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.start_time:
                // The picker is built on the first click, seeded with the fields at that moment,
                // and reused on later clicks; its listener updates both the fields that save reads
                // and the label.
                if (startPickerDialog == null) {
                    startPickerDialog = new TimePickerDialog(this, startHour, startMinute);
                    startPickerDialog.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {

                        @Override
                        public void onTimeSelected(int hour, int minute) {
                            startHour = hour;
                            startMinute = minute;

                            start_time.setText(getTimeStr(hour, minute));
                        }
                    });
                }

                startPickerDialog.show();
                break;

            case R.id.end_time:
                if (endPickerDialog == null) {
                    endPickerDialog = new TimePickerDialog(this, endHour, endMinute);
                    endPickerDialog.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {

                        @Override
                        public void onTimeSelected(int hour, int minute) {
                            endHour = hour;
                            endMinute = minute;

                            end_time.setText(getTimeStr(hour, minute));
                        }
                    });
                }

                endPickerDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away so it does not outlive
        // its window; the references are cleared afterwards.
        if (startPickerDialog != null && startPickerDialog.isShowing()) {
            startPickerDialog.dismiss();
        }
        startPickerDialog = null;

        if (endPickerDialog != null && endPickerDialog.isShowing()) {
            endPickerDialog.dismiss();
        }
        endPickerDialog = null;

        super.onDestroy();
    }

    /**
     * Formats a 24-hour time with a day-part prefix and two-digit padding, e.g. 18, 30 gives
     * "晚上18时30分" and 3, 7 gives "凌晨03时07分". Hours outside 0 to 23 get no prefix, which shifts the
     * offsets initData relies on.
     */
    private String getTimeStr(int hour, int minute) {
        String preffix = "";
        if (hour >= 0 && hour < 6) {
            preffix = "凌晨";
        } else if (hour >= 6 && hour < 12) {
            preffix = "上午";
        } else if (hour >= 12 && hour < 18) {
            preffix = "下午";
        } else if (hour >= 18 && hour < 24) {
            preffix = "晚上";
        }

        StringBuilder hourStr = new StringBuilder();
        if (hour < 10) {
            hourStr.append("0" + hour);
        } else {
            hourStr.append(hour + "");
        }
        hourStr.append("时");

        StringBuilder minu = new StringBuilder();
        if (minute < 10) {
            minu.append("0" + minute);
        } else {
            minu.append("" + minute);
        }

        minu.append("分");

        return preffix + hourStr.toString() + minu.toString();
    }


    /**
     * 提交空闲时间
     */
    private void saveFree(final Column column) {
        // Updates a single column of the logged-in user's record, sending the doctor user type
        // value together with the column name and value.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", AppUtils.getLoginId());
        params.put("type", UserType.Doctor.getValue());
        params.put("colname", column.getKey());
        params.put("colvalue", column.getVal());

        netUtil.post("sp_tab_update_single_info", params, new NetHttpCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject t) {
                ToastUtil.showToast("操作成功");

                // The local copy under free_time is what initData reads on the next visit, and the
                // same text goes back to the caller in the data extra.
                AppUtils.saveData("free_time", (String) column.getVal());
                Intent intent = new Intent();
                intent.putExtra("data", (String) column.getVal());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
