/*
 * Enum of click actions, each tied to a string resource. typeName is a getter with no backing
 * field, so it calls getResourceText on every read rather than caching the text when the enum is
 * created.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.getResourceText
import com.elnoza.clock.R

enum class FloatingClick(val nameRes: Int) {
    Hover(R.string.settingDialogClickHover),
    Scale(R.string.settingDialogDoubleClickScale),
    Home(R.string.settingDialogClickHome),
    Switch(R.string.settingDialogDoubleClickSwitch),
    PauseAndResume(R.string.settingDialogDoubleClickPauseAndResume),
    Reset(R.string.settingDialogDoubleClickReset),
    Close(R.string.settingDialogClickClose),
    None(R.string.settingDialogClickNone);

    val typeName get() = nameRes.getResourceText()
}
