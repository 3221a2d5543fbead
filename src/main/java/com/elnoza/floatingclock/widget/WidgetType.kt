/*
 * Lists the preset widget styles, each tied to a string resource. displayName resolves that
 * resource through ResourceTextHelper on every read, so the text follows the current resources.
 */
package com.elnoza.floatingclock.widget

import androidx.annotation.StringRes

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class WidgetType(@StringRes private val nameRes: Int) {
    Preset6(R.string.widgetName6),
    Preset8(R.string.widgetName8),
    Preset7(R.string.widgetName7),
    Preset1(R.string.widgetName1),
    Preset2(R.string.widgetName2),
    Preset4(R.string.widgetName4),
    Preset5(R.string.widgetName5),
    Preset3(R.string.widgetName3);

    val displayName: String
        get() = ResourceTextHelper.getString(nameRes)
}
