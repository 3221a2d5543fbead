package com.elnoza.floatingclock.partFeedback

import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.api.FeedbackApiService
import com.elnoza.floatingclock.user.UserData
import event.FeedbackEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.tryOrNull

/**
 * 意见反馈未读状态：向服务器查询是否有未读回复，结果通过 FeedbackEvents.unreadFeedback 通知
 */
object FeedbackHelper {

    /** 是否有未读回复 */
    @Volatile
    var hasUnread: Boolean = false
        private set

    private var job: Job? = null

    /**
     * 刷新未读状态
     * @param loading 是否在当前页面显示 loading
     */
    fun refreshUnreadStatus(loading: Boolean) {
        // 未登录时没有反馈记录
        if (!UserData.isLoggedIn()) {
            updateUnread(false)
            return
        }
        job?.cancel()
        val activity = if (loading) AppManager.instance.topActivity else null
        job = MainScope().launch {
            activity?.showLoading(0)
            val response = tryOrNull { FeedbackApiService.create().hasUnread() }
            activity?.dismissLoading(0)
            val data = response?.data
            if (response?.success == true && data != null) {
                updateUnread(data.hasUnread == true)
            }
        }
    }

    private fun updateUnread(value: Boolean) {
        hasUnread = value
        FeedbackEvents.unreadFeedback().post(value)
    }
}
