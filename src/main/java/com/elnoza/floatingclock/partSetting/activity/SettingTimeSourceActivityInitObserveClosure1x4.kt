/*
 * Collects the time-source ViewModel's time12HourChange flow and pushes each value into the
 * activity's adapter, suspending while collection continues.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.CoroutineScope

class SettingTimeSourceActivityInitObserveClosure1x4(
    private val activity: SettingTimeSourceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.timeSourceVM.time12HourChange.collect { is12Hour ->
            activity.adapter.setTime12Hour(is12Hour)
        }
    }
}
