/*
 * Shows a year, month and day wheel picker inside a BaseDialog. onCreate starts initDatas, which
 * on an IO thread builds the three lists from the current Calendar date and any date given to
 * setShowDate. On the main thread it then hands those lists to the wheels found in initWidget and
 * selects the starting entries. Changing the year or month rebuilds the days through reloadDays,
 * and onSubmit passes the three selected DateItem objects to the listener. Years carry a +1
 * offset: currYear and displayYear both sit one above the real year, and each use subtracts it
 * again.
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

public class DateWheelPicker extends BaseDialog {
    private static final int MAX_YEAR_COUNT = 80;// 最大年份数
    private static final int MAX_MONTH_COUNT = 12;//最大月份数
    private static final String DEFAULT_FORMAT = "%02d";//默认格式（不足两位补0）
    private List<DateItem> years = new ArrayList<>();
    private List<DateItem> months = new ArrayList<>();
    private List<DateItem> days = new ArrayList<>();
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * -1 means no date was set through setShowDate; once set, displayYear holds the given year
     * plus one.
     */
    private int displayYear = -1;       //显示的年
    private int displayMonth = -1;      //显示的月
    private int displayDay = -1;        //显示的日
    /**
     * Zero until initDatas fills them from Calendar; currYear is the current year plus one, and
     * currMonth runs 1 to 12.
     */
    private int currYear;//当前年
    private int currMonth;//当前月
    private int currDay;//当前天
    private OnDateSelectedListener onDateSelectedListener;
    /**
     * Each format is applied with String.format to one int; the defaults pad month and day to two
     * digits, so month 3 shows as "03".
     */
    private String yearFormat = "%d";
    private String monthFormat = DEFAULT_FORMAT;
    private String dayFormat = DEFAULT_FORMAT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
    }

    private void initDatas() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Calendar calendar = Calendar.getInstance();
                if (currYear <= 0) {
                    currYear = calendar.get(Calendar.YEAR) + 1;
                }
                if (currMonth <= 0) {
                    currMonth = calendar.get(Calendar.MONTH) + 1;
                }
                if (currDay <= 0) {
                    currDay = calendar.get(Calendar.DATE);
                }
                int i;
                for (i = MAX_YEAR_COUNT; i > 0; i--) {
                    // With current year Y, currYear is Y + 1, so this adds Y - 79 up to Y, oldest
                    // first: 80 entries whose value is the real year.
                    years.add(new DateItem(String.format(yearFormat, currYear - i), currYear - i));
                }
                for (i = 0; i < MAX_MONTH_COUNT; ) {
                    // ++i is evaluated before the second argument reads i, so label and value
                    // agree, running 1 to 12.
                    months.add(new DateItem(String.format(monthFormat, ++i), i));
                }
                // Subtracting 1 undoes the year offset, so the day count matches the month shown
                // first.
                int daysInMonth = getDaysByYearMonth((displayYear > 0 ? displayYear : currYear) - 1, displayMonth > 0 ? displayMonth : currMonth);
                for (i = 0; i < daysInMonth; ) {
                    days.add(new DateItem(String.format(dayFormat, ++i), i));
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs on the main thread and needs the wheels already looked up by
                        // initWidget.
                        yearWheel.setItems(years);
                        if (displayYear <= 0) {
                            yearWheel.setSelectedIndex(years.size() - 1);
                        } else {
                            // With current year Y and a shown year y, displayYear is y + 1, so the
                            // index is 79 - (Y - y): Y selects the last entry and Y - 5 selects
                            // index 74.
                            yearWheel.setSelectedIndex(years.size() - (currYear - displayYear) - 1);
                        }
                        monthWheel.setItems(months);
                        if (displayMonth <= 0) {
                            // Month and day values are 1-based, so the wheel index is one less.
                            monthWheel.setSelectedIndex(currMonth - 1);
                        } else {
                            monthWheel.setSelectedIndex(displayMonth - 1);
                        }
                        dayWheel.setItems(days);
                        if (displayDay <= 0) {
                            dayWheel.setSelectedIndex(currDay - 1);
                        } else {
                            dayWheel.setSelectedIndex(displayDay - 1);
                        }
                    }
                });
    }

    @Override
    protected void initWidget() {
        yearWheel = (WheelView) findViewById(R.id.yearWheel);
        monthWheel = (WheelView) findViewById(R.id.monthWheel);
        dayWheel = (WheelView) findViewById(R.id.dayWheel);
        // Only year and month changes can alter the number of days, so the day wheel gets no
        // listener.
        yearWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                reloadDays();
            }
        });
        monthWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                reloadDays();
            }
        });
        setTitle("日期选择");
        setLogoRes(R.mipmap.icon_date);
        initWheelView(yearWheel);
        initWheelView(monthWheel);
        initWheelView(dayWheel);
    }

    @Override
    protected int getCenterViewRes() {
        return R.layout.dialog_picker_base_date_wheel;
    }

    public DateWheelPicker(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (onDateSelectedListener != null) {
            // The indexes come straight from the wheels, so each list must match the items its
            // wheel shows; reloadDays keeps this true by refilling days in place.
            onDateSelectedListener.onDateSelected(years.get(yearWheel.getSelectedIndex()), months.get(monthWheel.getSelectedIndex()), days.get(dayWheel.getSelectedIndex()));
        }
    }

    /**
     * 初始化wheelView
     *
     * @param wheelView
     */
    private void initWheelView(WheelView wheelView) {
        wheelView.setUseWeight(true);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig(0f);
        dividerConfig.setShadowColor(getContext().getResources().getColor(R.color.theme_color));
        dividerConfig.setShadowAlpha(180);
        dividerConfig.setShadowVisible(true);
        // Wheels stop at their first and last items instead of wrapping around.
        wheelView.setCycleDisable(true);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setTextSize(16f);
        wheelView.setTextColor(getContext().getResources().getColor(R.color.colorGray88), getContext().getResources().getColor(R.color.colorWhite));
    }

    /**
     * 获取当前月份天数
     *
     * @return
     */
    public static int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        // Setting the 1st and rolling back one day wraps within the same month to its last day,
        // because roll does not carry into the month field.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 根据年月获取当前的月天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 1 becomes January; for month 2 of a leap year
        // the roll below yields 29.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public interface OnDateSelectedListener {
        public void onDateSelected(DateItem year, DateItem month, DateItem day);
    }

    private void reloadDays() {
        Observable.create(new Observable.OnSubscribe<List<DateItem>>() {
            @Override
            public void call(Subscriber<? super List<DateItem>> subscriber) {
                int daysInMonth = getDaysByYearMonth(years.get(yearWheel.getSelectedIndex()).getValue(), months.get(monthWheel.getSelectedIndex()).getValue());
                List<DateItem> days = new ArrayList<>();
                int i;
                for (i = 0; i < daysInMonth; ) {
                    days.add(new DateItem(String.format(dayFormat, ++i), i));
                }
                subscriber.onNext(days);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DateItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<DateItem> days) {
                        int day = dayWheel.getSelectedIndex();
                        // Keeps the day in range when the month shrinks: index 30, the 31st,
                        // moving to a 30-day month becomes index 29.
                        if (day >= days.size()) {
                            day = days.size() - 1;
                        }
                        // Refills the field list in place instead of replacing it, so onSubmit
                        // indexes into the same list it always has.
                        DateWheelPicker.this.days.clear();
                        DateWheelPicker.this.days.addAll(days);
                        dayWheel.setItems(DateWheelPicker.this.days);
                        dayWheel.setSelectedIndex(day);
                    }

                });
    }

    /**
     * 设置显示的日期
     *
     * @param year
     */
    public void setShowDate(int year, int month, int day) {
        // These values are read only inside initDatas, so this takes effect only when called
        // before the dialog's onCreate runs. The year is stored plus one to match the offset in
        // currYear.
        this.displayYear = year + 1;
        this.displayMonth = month;
        this.displayDay = day;
    }

    public void hideYear() {
        // Needs initWidget to have run first; until then the wheel fields are null.
        yearWheel.setVisibility(View.GONE);
    }

    public void hideMonth() {
        monthWheel.setVisibility(View.GONE);
    }

    public void hideDay() {
        dayWheel.setVisibility(View.GONE);
    }

    /**
     * Pairs the formatted label the wheel shows with the number handed to the listener.
     */
    public class DateItem implements WheelItem {
        private String name;
        private int value;

        public DateItem(String name, int value) {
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

    /**
     * 设置格式
     *
     * @param yearFormat
     * @param monthFormat
     * @param dayFormat
     */
    public void setFormat(String yearFormat, String monthFormat, String dayFormat) {
        // Read when the lists are built, so this must be set before initDatas runs; dayFormat is
        // also applied each time reloadDays rebuilds the days.
        this.yearFormat = yearFormat;
        this.monthFormat = monthFormat;
        this.dayFormat = dayFormat;
    }
}
