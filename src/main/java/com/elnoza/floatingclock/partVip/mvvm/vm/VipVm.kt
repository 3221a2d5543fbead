/*
 * Publishes VIP state to a screen through three shared flows, each created with
 * generateSharedFlow(1). Incoming vip and login events are forwarded to vipFlow and loginFlow.
 * refreshPageInfo pulls data on demand: it optionally shows loading, refreshes the stored profile
 * when logged in, then fetches the product list. It ends by emitting either a trimmed product list
 * or an error.
 */
package com.elnoza.floatingclock.partVip.mvvm.vm

import com.elnoza.base.ext.subListSafe
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.PayModel
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.mvvm.base.ErrorContent
import event.EventKeys
import kotlinx.coroutines.flow.SharedFlow
import logging.tryOrNull

/**
 * @pkg : com.elnoza.floatingclock.partVip.mvvm.vm
 */
class VipVm : BaseViewModel() {

    val vipFlow: SharedFlow<VipType> = generateSharedFlow(1)
    val vipProductFlow: SharedFlow<List<VipProductBean>?> = generateSharedFlow(1)
    val loginFlow: SharedFlow<Boolean> = generateSharedFlow(1)

    override fun EventBinder.onEventReceived(): EventBinder? {
        return addHandler<VipType>(EventKeys.vipEvent()) {
            // Null event payloads are dropped, so subscribers only receive non-null values.
            it?.let { launchEmit(vipFlow, it) }
        }.addHandler<Boolean>(EventKeys.loginEvent()) {
            it?.let { launchEmit(loginFlow, it) }
        }
    }

    /**
     * 刷新页面数据
     */
    fun refreshPageInfo(showLoading: Boolean) {
        launch {
            if (showLoading) showLoading()
            if (UserData.isLoggedIn()) {
                // A failing profile fetch, whether it throws or returns success false, is ignored,
                // and the product fetch still runs.
                tryOrNull {
                    UserDataModel.getInstance().fetchUserInfo()
                }?.takeIf { it.success }?.data?.also { UserData.updateUserProfile(it) }
            }
            val vipProductResult = tryOrNull {
                PayModel.getInstance().vipProductList()
            }
            val vipProductList = if (vipProductResult != null && vipProductResult.success) {
                // Only the part of data in index range 0..1 is passed on.
                vipProductResult.data.subListSafe(0..1)
            } else {
                null
            }
            // Recomputes the same condition used above, so a non-null list is emitted only on
            // success.
            val isSuccess = vipProductResult != null && vipProductResult.success
            // Loading is dismissed before either emit, and only when it was shown, so show and
            // dismiss stay paired.
            if (showLoading) dismissLoading()
            if (isSuccess) {
                emit(vipProductFlow, vipProductList)
            } else {
                // If the call threw, the result is null, giving code -1 and a null message.
                emit(errorFlow, ErrorContent(vipProductResult?.code ?: -1, vipProductResult?.msg))
            }
        }
    }
}
