// Stand-in for AndroidPicker WheelPicker's com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout.
// A working replacement: a vertical LinearLayout holding one NumberPicker over the items' texts,
// reporting every user change to OnOptionSelectedListener(position, item).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import java.util.ArrayList;
import java.util.List;

public class OptionWheelLayout extends LinearLayout {
    private final NumberPicker wheelView;
    private final List<Object> data = new ArrayList<>();
    private Object defaultValue;
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context) { this(context, null); }

    public OptionWheelLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public OptionWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        wheelView = new NumberPicker(context);
        wheelView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheelView.setWrapSelectorWheel(false);
        wheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null && newVal >= 0 && newVal < data.size()) {
                    listener.onOptionSelected(newVal, data.get(newVal));
                }
            }
        });
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) data.addAll(items);
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) labels[i] = String.valueOf(data.get(i));
        wheelView.setDisplayedValues(null);
        wheelView.setMinValue(0);
        wheelView.setMaxValue(labels.length - 1);
        wheelView.setDisplayedValues(labels);
        wheelView.setWrapSelectorWheel(false);
        applyDefault();
    }

    /** Selects the item equal to value (or with the same text) without notifying. */
    public void setDefaultValue(Object value) {
        defaultValue = value;
        applyDefault();
    }

    private void applyDefault() {
        if (defaultValue == null) return;
        String text = String.valueOf(defaultValue);
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (defaultValue.equals(item) || text.equals(String.valueOf(item))) {
                wheelView.setValue(i);
                return;
            }
        }
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) { this.listener = listener; }
}
