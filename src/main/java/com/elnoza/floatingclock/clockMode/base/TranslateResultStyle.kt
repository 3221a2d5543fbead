/*
 * Defines how a translation result is displayed: showOriginal says whether the source text appears
 * next to the result. typeName resolves the label string again on every access.
 */
package com.elnoza.floatingclock.clockMode.base

import androidx.annotation.Keep
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

@Keep
enum class TranslateResultStyle(
    val nameRes: Int,
    val showOriginal: Boolean
) {
    OriginalAndResult(
        nameRes = R.string.settingModeTranslateShowStyleOriginalAndResult,
        showOriginal = true
    ),
    ResultOnly(
        nameRes = R.string.settingModeTranslateShowStyleResultOnly,
        showOriginal = false
    );

    val typeName: String get() = ResourceTextHelper.getString(nameRes)
}
