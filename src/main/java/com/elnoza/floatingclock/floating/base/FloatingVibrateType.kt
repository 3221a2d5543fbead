/*
 * Lists the two vibration rhythms, by second and by half second. Each has a string resource whose
 * text typeName resolves on every read.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class FloatingVibrateType(val nameRes: Int) {
    VibrateBySecond(R.string.settingModeVibratesNotifyTypeSecond),
    VibrateByHalfSecond(R.string.settingModeVibratesNotifyTypeHalfSecond);
    
    val typeName: String get() {
        return ResourceTextHelper.getString(nameRes)
    }
}
