/*
 * Collects the time-source ViewModel's sourceChange flow and forwards each value to
 * onSourceChange, suspending until collection ends or is cancelled.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.CoroutineScope

class SettingTimeSourceActivityInitObserveClosure1x2(
    private val activity: SettingTimeSourceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.timeSourceVM.sourceChange.collect(
            collector = activity::onSourceChange
        )
    }
}
