/*
 * Closes the activity when a false login state is emitted; true values leave it open.
 */
package com.elnoza.floatingclock.partUser.activity

import kotlinx.coroutines.flow.FlowCollector

class UserCenterActivityInitObserveClosure3x1(private val activity: UserCenterActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onLoginStateChanged(value)

    fun onLoginStateChanged(loggedIn: Boolean) {
        if (!loggedIn) activity.finish()
    }
}
