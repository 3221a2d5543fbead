// Stand-in for AndroidPicker WheelPicker's com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout.
// A working replacement: a horizontal LinearLayout of year/month/day number wheels limited to a
// date range (month and day ranges follow the chosen year/month), reporting every user change
// to OnDateSelectedListener (month 1-12).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberWheelView yearWheelView;
    private final NumberWheelView monthWheelView;
    private final NumberWheelView dayWheelView;
    private final TextView yearLabelView;
    private final TextView monthLabelView;
    private final TextView dayLabelView;
    private DateEntity start = DateEntity.target(1900, 1, 1);
    private DateEntity end = DateEntity.target(2100, 12, 31);
    private int year;
    private int month;
    private int day;
    private boolean resetWhenLinkage = true;
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context) { this(context, null); }

    public DateWheelLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public DateWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheelView = addWheel(context);
        yearLabelView = addLabel(context, "年");
        monthWheelView = addWheel(context);
        monthLabelView = addLabel(context, "月");
        dayWheelView = addWheel(context);
        dayLabelView = addLabel(context, "日");
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        refresh();
    }

    private NumberWheelView addWheel(Context context) {
        final NumberWheelView wheel = new NumberWheelView(context);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) { onWheelChanged(wheel); }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView addLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private void onWheelChanged(NumberWheelView wheel) {
        if (wheel == yearWheelView) {
            year = wheel.getCurrentNumber();
            if (resetWhenLinkage) { month = 1; day = 1; }
        } else if (wheel == monthWheelView) {
            month = wheel.getCurrentNumber();
            if (resetWhenLinkage) day = 1;
        } else {
            day = wheel.getCurrentNumber();
        }
        refresh();
        if (listener != null) listener.onDateSelected(year, month, day);
    }

    /** Clamps the selection into the range and updates each wheel's range and position. */
    private void refresh() {
        year = clamp(year, start.getYear(), end.getYear());
        int monthMin = year == start.getYear() ? start.getMonth() : 1;
        int monthMax = year == end.getYear() ? end.getMonth() : 12;
        month = clamp(month, monthMin, monthMax);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayMin = (year == start.getYear() && month == start.getMonth()) ? start.getDay() : 1;
        int dayMax = (year == end.getYear() && month == end.getMonth()) ? Math.min(end.getDay(), days) : days;
        day = clamp(day, dayMin, dayMax);
        yearWheelView.setRange(start.getYear(), end.getYear(), 1);
        yearWheelView.setCurrentNumber(year);
        monthWheelView.setRange(monthMin, monthMax, 1);
        monthWheelView.setCurrentNumber(month);
        dayWheelView.setRange(dayMin, dayMax, 1);
        dayWheelView.setCurrentNumber(day);
    }

    private static int clamp(int value, int min, int max) {
        return max < min ? min : Math.max(min, Math.min(max, value));
    }

    public NumberWheelView getYearWheelView() { return yearWheelView; }

    public NumberWheelView getMonthWheelView() { return monthWheelView; }

    public NumberWheelView getDayWheelView() { return dayWheelView; }

    /** 0: year-month-day, 1: year-month, 2: month-day, -1: none. */
    public void setDateMode(int dateMode) {
        int yearVisibility = (dateMode == 0 || dateMode == 1) ? View.VISIBLE : View.GONE;
        int monthVisibility = dateMode == -1 ? View.GONE : View.VISIBLE;
        int dayVisibility = (dateMode == 0 || dateMode == 2) ? View.VISIBLE : View.GONE;
        yearWheelView.setVisibility(yearVisibility);
        yearLabelView.setVisibility(yearVisibility);
        monthWheelView.setVisibility(monthVisibility);
        monthLabelView.setVisibility(monthVisibility);
        dayWheelView.setVisibility(dayVisibility);
        dayLabelView.setVisibility(dayVisibility);
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        if (startValue != null) start = DateEntity.target(startValue.getYear(), startValue.getMonth(), startValue.getDay());
        if (endValue != null) end = DateEntity.target(endValue.getYear(), endValue.getMonth(), endValue.getDay());
        if (end.toTimeInMillis() < start.toTimeInMillis()) { DateEntity t = start; start = end; end = t; }
        refresh();
    }

    /** Moves the wheels to the given date (clamped into the range) without notifying. */
    public void setDefaultValue(DateEntity entity) {
        if (entity == null) return;
        year = entity.getYear();
        month = entity.getMonth();
        day = entity.getDay();
        refresh();
    }

    public void setResetWhenLinkage(boolean reset) { this.resetWhenLinkage = reset; }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) { this.listener = listener; }
}
