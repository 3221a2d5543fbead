/*
 * Converts a nullable resource id into text through the activity's string extension.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.base.ext.string

internal class SettingTimeSourceActivityListSelectDialogClosure2x1(
    val activity: SettingTimeSourceActivity
) : Function1<Int?, String> {
    override fun invoke(id: Int?): String = activity.string(id)
}
