/*
 * Collects sourceListChange from the time-source ViewModel and calls onSourceListChange with each
 * value, suspending until the flow completes or is cancelled.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.CoroutineScope

class SettingTimeSourceActivityInitObserveClosure1x3(
    private val activity: SettingTimeSourceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.timeSourceVM.sourceListChange.collect { type ->
            activity.onSourceListChange(type)
        }
    }
}
