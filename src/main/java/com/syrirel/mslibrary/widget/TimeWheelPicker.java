/*
 * A dialog with hour, minute and second wheels that reports the chosen time to an
 * OnDateSelectedListener on submit. initWidget finds and styles the three wheels. onCreate then
 * starts initDatas: on an io thread it builds 24, 60 and 60 items using the current formats and
 * default time, and on the main thread it loads them into the wheels at the preset or current
 * positions. onSubmit maps each wheel's selected index back into the same lists. The format and
 * hide-second settings are read during that data step, so they must be set before it.
 */
package com.syrirel.mslibrary.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.widget.WheelView;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimeWheelPicker extends BaseDialog {
    private static final int MAX_HOUR_COUNT = 24;
    private static final int MAX_MINUTE_COUNT = 60;
    private static final int MAX_SECOND_COUNT = 60;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    private List<TimeItem> hours = new ArrayList<>();
    private List<TimeItem> minutes = new ArrayList<>();
    private List<TimeItem> seconds = new ArrayList<>();
    /**
     * An hour or minute of -1 means no preset, and initDatas replaces it with the current time.
     * currSecond always comes from the clock.
     */
    private int currHour = -1, currMinute = -1, currSecond;
    private OnDateSelectedListener onDateSelectedListener;
    private boolean isShowSecond = true;
    private static final String DEFAULT_FORMAT = "%02d";
    private String hourFormat = DEFAULT_FORMAT, minuteFormat = DEFAULT_FORMAT, secondFormat = DEFAULT_FORMAT;

    public TimeWheelPicker(@NonNull Context context) {
        super(context);
    }

    /**
     * Preselects the hour (0–23) and minute (0–59). The values are used directly as wheel indices,
     * since item i holds value i.
     */
    public TimeWheelPicker(@NonNull Context context, int hour, int minute) {
        super(context);
        this.currHour = hour;
        this.currMinute = minute;
    }

    @Override
    protected void initWidget() {
        hourWheel = (WheelView) findViewById(R.id.hourWheel);
        minuteWheel = (WheelView) findViewById(R.id.minuteWheel);
        secondWheel = (WheelView) findViewById(R.id.secondWheel);

        setTitle("时间选择");
        setLogoRes(R.mipmap.icon_time);
        initWheelView(hourWheel);
        initWheelView(minuteWheel);
        initWheelView(secondWheel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
    }

    private void initDatas() {
        // The lists are built on Schedulers.io(), and the wheels are touched only in onNext, on
        // the main thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Calendar calendar = Calendar.getInstance();
                // These fields are filled on the background thread before onNext reads them. At
                // 14:05:30 with no preset, the wheels open at 14, 05 and 30.
                if (currHour < 0) {
                    currHour = calendar.get(Calendar.HOUR_OF_DAY);
                }
                if (currMinute < 0) {
                    currMinute = calendar.get(Calendar.MINUTE);
                }
                currSecond = calendar.get(Calendar.SECOND);
                for (int i = 0; i < MAX_HOUR_COUNT; i++) {
                    // Each label is formatted from its value: with "%02d", 7 shows as "07", while
                    // the item keeps 7 as its value.
                    hours.add(new TimeItem(String.format(hourFormat, i), i));
                }
                for (int i = 0; i < MAX_MINUTE_COUNT; i++) {
                    minutes.add(new TimeItem(String.format(minuteFormat, i), i));
                }
                for (int i = 0; i < MAX_SECOND_COUNT; i++) {
                    seconds.add(new TimeItem(String.format(secondFormat, i), i));
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        hourWheel.setItems(hours, currHour);
                        minuteWheel.setItems(minutes, currMinute);
                        // Caps the second index at the last item, which is 59 for the 60-entry
                        // list.
                        if (currSecond >= seconds.size()) {
                            currSecond = seconds.size() - 1;
                        }
                        // isShowSecond is read here, so hideSecond takes effect only if it is
                        // called before this callback runs.
                        if (isShowSecond) {
                            secondWheel.setItems(seconds, currSecond);
                        } else {
                            secondWheel.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initWheelView(WheelView wheel) {
        wheel.setUseWeight(true);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig(0f);
        dividerConfig.setShadowColor(getContext().getResources().getColor(R.color.theme_color));
        dividerConfig.setShadowAlpha(180);
        dividerConfig.setShadowVisible(true);
        // With cycling disabled, the wheels do not wrap, so scrolling past 23 or 59 does not
        // return to 00.
        wheel.setCycleDisable(true);
        wheel.setDividerConfig(dividerConfig);
        wheel.setTextSize(16);
        wheel.setTextColor(getContext().getResources().getColor(R.color.colorGray88), getContext().getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected int getCenterViewRes() {
        return R.layout.dialog_picker_base_time_wheel;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (null != onDateSelectedListener) {
            // Because item i has value i, each selected index maps straight to its item. The
            // second item is read even when its wheel is hidden.
            onDateSelectedListener.onDateSelected(
                    hours.get(hourWheel.getSelectedIndex()),
                    minutes.get(minuteWheel.getSelectedIndex()),
                    seconds.get(secondWheel.getSelectedIndex()));
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(TimeItem hour, TimeItem minute, TimeItem seconds);
    }

    public void hideHour() {
        // Hides the wheel at once, so initWidget must already have found hourWheel. hideSecond
        // instead sets a flag that is read when the data load completes.
        hourWheel.setVisibility(View.GONE);
    }

    public void hideMinute() {
        minuteWheel.setVisibility(View.GONE);
    }

    public void hideSecond() {
        isShowSecond = false;
    }

    /**
     * A non-static inner class, so a TimeItem is created through a TimeWheelPicker instance. name
     * is the formatted label the wheel shows, and value is the plain number.
     */
    public class TimeItem implements WheelItem {
        private String name;
        private int value;

        public TimeItem(String name, int value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    public void setFormat(String hourFormat, String minuteFormat, String secondFormat) {
        // The formats are read when initDatas builds the labels. Each must be a String.format
        // pattern that takes one int, such as "%02d".
        this.hourFormat = hourFormat;
        this.minuteFormat = minuteFormat;
        this.secondFormat = secondFormat;
    }
}
