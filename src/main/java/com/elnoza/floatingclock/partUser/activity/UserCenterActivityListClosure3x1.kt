package com.elnoza.floatingclock.partUser.activity

import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM

// ═══════════════════════════════════════════════════════════════════════════
// 头像更新函数适配器 - 将 ViewModel 方法转换为函数类型
// ═══════════════════════════════════════════════════════════════════════════
//
// 【功能说明】
// - 将 UserVM.updateAvatar 方法适配为 (String) -> Unit 函数类型
//
// 【注意事项】
// - 直接包装 ViewModel 方法，无额外逻辑
//
internal class UserCenterActivityListClosure3x1(private val userVM: UserVM) : (String) -> Unit {
    override fun invoke(avatar: String) = userVM.updateAvatar(avatar)
}
