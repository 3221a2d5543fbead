/*
 * Turns each account-bound event into a confirmation dialog with a fixed title and the event's
 * message. Confirming passes the event's wxCode to the activity's user ViewModel for rebinding, so
 * the wxCode carried by the event is what gets rebound.
 */
package com.elnoza.floatingclock.partUser.activity

import android.view.View
import com.elnoza.clock.R
import com.elnoza.floatingclock.partGeneral.mvvm.vm.AccountBoundInfo
import dialog.ConfirmDialogHelper
import dialog.DialogFactory
import kotlinx.coroutines.flow.FlowCollector

//
// ═══════════════════════════════════════════════════════════════════════════
// 账号绑定信息收集器 - 监听微信账号已被绑定事件
// ═══════════════════════════════════════════════════════════════════════════
//
// 【功能说明】
// - 微信已被绑定时弹出提示
// - 提供重新绑定选项
//

class UserCenterActivityInitObserveClosure4x1(private val activity: UserCenterActivity) : FlowCollector<AccountBoundInfo> {
    override suspend fun emit(value: AccountBoundInfo) = showWechatBinding(value)

    /**
     * The rebind request is sent only from the positive button's callback, not when the dialog
     * appears.
     */
    suspend fun showWechatBinding(info: AccountBoundInfo) {
        // 账号已被绑定提示弹窗，确认后重新绑定微信
        ConfirmDialogHelper.show(
            factory = DialogFactory.create()
                .title(R.string.userCenterAccountBoundedTitle)
                .message(info.message)
                .onPositive { view -> rebindWechatOnClick(activity, info, view) }
        ).showIn(activity)
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun rebindWechatOnClick(activity: UserCenterActivity, info: AccountBoundInfo, view: View) {
            activity.userVM.rebindWechat(info.wxCode)
        }
    }
}
