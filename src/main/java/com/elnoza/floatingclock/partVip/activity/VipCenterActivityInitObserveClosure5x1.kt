/*
 * Forwards each Boolean from the collected flow to the activity's onLoginStatusChanged, and the
 * collector does no deduplication of its own.
 */
package com.elnoza.floatingclock.partVip.activity

import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure5x1(private val activity: VipCenterActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = dispatchLoginStatusChanged(value)

    private suspend fun dispatchLoginStatusChanged(loggedIn: Boolean) {
        activity.onLoginStatusChanged(loggedIn)
    }
}
