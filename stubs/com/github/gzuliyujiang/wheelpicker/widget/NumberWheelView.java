// Stand-in for AndroidPicker WheelPicker: a number wheel (the type of TimeWheelLayout/DateWheelLayout's
// hour/minute/second/year/month/day wheels). A working replacement built on android.widget.NumberPicker:
// values run from min to max by step; "cyclic" maps to the picker's wrap-around.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import java.util.Locale;

public class NumberWheelView extends NumberPicker {
    private int min = 0;
    private int max = -1;
    private int step = 1;
    private boolean cyclic;

    public NumberWheelView(Context context) { this(context, null); }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows min..max (inclusive) by step, keeping the current number when it is still in range. */
    public void setRange(int min, int max, int step) {
        if (step <= 0) step = 1;
        if (max < min) { int t = min; min = max; max = t; }
        if (min == this.min && max == this.max && step == this.step) return;
        int current = this.max < this.min ? min : getCurrentNumber();
        int count = (max - min) / step + 1;
        String[] labels = new String[count];
        String format = max < 100 ? "%02d" : "%d";
        for (int i = 0; i < count; i++) labels[i] = String.format(Locale.ROOT, format, min + i * step);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(labels);
        this.min = min;
        this.max = max;
        this.step = step;
        setWrapSelectorWheel(cyclic);
        setCurrentNumber(current);
    }

    public boolean isCyclicEnabled() { return cyclic; }

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    int getCurrentNumber() { return min + getValue() * step; }

    void setCurrentNumber(int number) {
        int index = Math.round((number - min) / (float) step);
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }
}
