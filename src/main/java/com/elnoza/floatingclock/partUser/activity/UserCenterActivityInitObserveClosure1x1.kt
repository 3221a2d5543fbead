/*
 * Redraws the user info for each emitted user value, then passes the refresh view to finishLayout
 * with true.
 */
package com.elnoza.floatingclock.partUser.activity

import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.user.bean.UserBean
import kotlinx.coroutines.flow.FlowCollector

class UserCenterActivityInitObserveClosure1x1(private val activity: UserCenterActivity) :
    FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) = handleUserUpdate(value)

    @Suppress("UNUSED_PARAMETER")
    suspend fun handleUserUpdate(bean: UserBean?) {
        // The emitted bean itself is not used; only the activity is refreshed.
        activity.setUserInfo()
        finishLayout(activity.binding.refresh, true)
    }
}
