/*
 * Collects the time-diff ViewModel's sourceRefreshFlow and passes each value to the activity's
 * onSourceTimeDiffChange, suspending until the flow ends or is cancelled.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.CoroutineScope

class SettingTimeSourceActivityInitObserveClosure1x1(
    private val activity: SettingTimeSourceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.timeDiffVM.sourceRefreshFlow.collect(
            collector = activity::onSourceTimeDiffChange
        )
    }
}
