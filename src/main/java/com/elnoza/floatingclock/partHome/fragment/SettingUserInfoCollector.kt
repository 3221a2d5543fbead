/*
 * For each emitted UserBean, passes the fragment's refresh view to finishLayout with true, then
 * calls onUserInfoChange. The bean itself is not read.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.user.bean.UserBean
import kotlinx.coroutines.flow.FlowCollector

internal class SettingUserInfoCollector(
    private val fragment: SettingFragment
) : FlowCollector<UserBean> {
    override suspend fun emit(value: UserBean) {
        finishLayout(fragment.binding.refresh, true)
        fragment.onUserInfoChange()
    }
}
