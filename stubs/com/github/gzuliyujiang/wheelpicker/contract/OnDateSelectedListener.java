// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener). Month is 1-12.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
