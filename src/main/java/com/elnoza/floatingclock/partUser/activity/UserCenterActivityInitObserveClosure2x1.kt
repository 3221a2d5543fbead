/*
 * Collects VIP type values for the user center activity; whatever type arrives, the same redraw
 * runs, because the value is never read.
 */
package com.elnoza.floatingclock.partUser.activity

import com.elnoza.floatingclock.user.bean.VipType
import kotlinx.coroutines.flow.FlowCollector

//
// ═══════════════════════════════════════════════════════════════════════════
// VIP 变化收集器 - 监听 VIP 类型变化
// ═══════════════════════════════════════════════════════════════════════════
//
// 【功能说明】
// - VIP 类型变化时直接调用 activity.setUserInfo() 刷新整个用户信息区域
//
class UserCenterActivityInitObserveClosure2x1(private val activity: UserCenterActivity) : FlowCollector<VipType> {
    override suspend fun emit(value: VipType) = handleVipChanged(value)

    /**
     * The parameter only matches emit's value, and the suppression silences the unused warning.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun handleVipChanged(type: VipType) {
        activity.setUserInfo()
    }
}
