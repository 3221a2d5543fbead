/*
 * Calls the fragment's onLoginStatusChange on every emission and does not read the Boolean value
 * itself.
 */
package com.elnoza.floatingclock.partHome.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class SettingLoginStatusCollector(
    private val fragment: SettingFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.onLoginStatusChange()
    }
}
