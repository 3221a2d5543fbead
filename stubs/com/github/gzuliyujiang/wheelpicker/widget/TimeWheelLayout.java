// Stand-in for AndroidPicker WheelPicker's com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout.
// A working replacement: a horizontal LinearLayout of hour/minute/second number wheels with labels,
// reporting every user change to OnTimeSelectedListener. 12-hour modes are shown as 24-hour.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimeWheelLayout extends LinearLayout {
    private final NumberWheelView hourWheelView;
    private final NumberWheelView minuteWheelView;
    private final NumberWheelView secondWheelView;
    private final TextView hourLabelView;
    private final TextView secondLabelView;
    private OnTimeSelectedListener listener;
    private boolean resetWhenLinkage;

    public TimeWheelLayout(Context context) { this(context, null); }

    public TimeWheelLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public TimeWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheelView = addWheel(context, 0, 23);
        hourLabelView = addLabel(context, "时");
        minuteWheelView = addWheel(context, 0, 59);
        addLabel(context, "分");
        secondWheelView = addWheel(context, 0, 59);
        secondLabelView = addLabel(context, "秒");
    }

    private NumberWheelView addWheel(Context context, int min, int max) {
        NumberWheelView wheel = new NumberWheelView(context);
        wheel.setRange(min, max, 1);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) { notifySelected(); }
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

    private void notifySelected() {
        if (listener != null) {
            listener.onTimeSelected(hourWheelView.getCurrentNumber(), minuteWheelView.getCurrentNumber(),
                    secondWheelView.getCurrentNumber());
        }
    }

    public NumberWheelView getHourWheelView() { return hourWheelView; }

    public NumberWheelView getMinuteWheelView() { return minuteWheelView; }

    public NumberWheelView getSecondWheelView() { return secondWheelView; }

    public TextView getHourLabelView() { return hourLabelView; }

    /** 0/2: hour and minute; 1/3: hour, minute and second (12-hour modes show 24 hours). */
    public void setTimeMode(int timeMode) {
        int visibility = (timeMode == 1 || timeMode == 3) ? View.VISIBLE : View.GONE;
        secondWheelView.setVisibility(visibility);
        secondLabelView.setVisibility(visibility);
    }

    public void setCyclicEnabled(boolean enabled) {
        hourWheelView.setCyclicEnabled(enabled);
        minuteWheelView.setCyclicEnabled(enabled);
        secondWheelView.setCyclicEnabled(enabled);
    }

    /** Kept for the caller; the time wheels do not depend on each other. */
    public void setResetWhenLinkage(boolean reset) { this.resetWhenLinkage = reset; }

    /** Moves the wheels to the given time (clamped to each wheel's range) without notifying. */
    public void setDefaultValue(TimeEntity entity) {
        if (entity == null) return;
        hourWheelView.setCurrentNumber(entity.getHour());
        minuteWheelView.setCurrentNumber(entity.getMinute());
        secondWheelView.setCurrentNumber(entity.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) { this.listener = listener; }
}
