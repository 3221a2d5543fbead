package com.elnoza.floatingclock.partHome.activity

import com.elnoza.floatingclock.user.UserData

import kotlinx.coroutines.flow.FlowCollector

internal class FirstTokenRefreshCollector(private val activity: MainActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Only the first refresh after start triggers the user data update
        if (activity.isFirstTokenRefresh) {
            // Cleared before onTokenRefreshed, so later emissions skip it unless the flag is set
            // again.
            activity.isFirstTokenRefresh = false
            UserData.getCurrentUser()?.let { UserData.onTokenRefreshed(it) }
        }
    }

}
