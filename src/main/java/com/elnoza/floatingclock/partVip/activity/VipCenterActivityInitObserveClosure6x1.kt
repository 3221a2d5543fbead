/*
 * Passes each emitted UserBean to the activity's onUserInfoChanged, including null values, which
 * are forwarded as null rather than skipped.
 */
package com.elnoza.floatingclock.partVip.activity

import com.elnoza.floatingclock.user.bean.UserBean

import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure6x1(private val activity: VipCenterActivity) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) = dispatchUserInfoChanged(value)

    private suspend fun dispatchUserInfoChanged(bean: UserBean?) {
        activity.onUserInfoChanged(bean)
    }
}
