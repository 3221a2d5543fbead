/*
 * Turns event-bus events into shared flows for the UI and runs the account actions: WeChat and
 * Apple binding, avatar and nickname changes, token refresh, account deletion and user-info
 * refresh. Profile-changing requests send their formatted result to userInfoChangeFlow and their
 * failures to errorFlow with code 0. WeChat binding takes two steps: the public bindWechat() sets
 * isWechatRequesting and starts auth, then the wechatAuthEvent handler uses the returned code.
 * Refresh throttling uses timestamps in the companion object, so every UserVM instance shares
 * them.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.elapsedRealtime
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.common.base.RequestResultException
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.mvvm.model.UserDataModel
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.floatingclock.user.bean.UserProfile
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.sdk.wechat.WechatUtil
import event.EventKeys
import event.FeedbackEvents
import kotlinx.coroutines.delay
import toast.ToastHelper
import logging.tryOrNull
class UserVM : BaseViewModel() {

    /**
     * Only the public bindWechat() sets this to true, and a non-empty auth code clears it. While
     * it is false, incoming auth codes are ignored and never bound.
     */
    private var isWechatRequesting = false

    /**
     * 账号退出&登录流
     */
    val loginFlow = generateSharedFlow<Boolean>(1)

    /**
     * 用户信息变更流
     */
    val userInfoChangeFlow = generateSharedFlow<UserBean?>(1)

    /**
     * vip信息变更流
     */
    val vipFlow = generateSharedFlow<VipType>(1)

    /**
     * 账号被绑定流
     */
    val accountBoundedFlow = generateSharedFlow<AccountBoundInfo>(1)

    /**
     * token变更流（专门通知给需要token接口用的业务）
     */
    val tokenFlow = generateSharedFlow<Unit>(1)

    /**
     * 删除会员错误流
     */
    val deleteVipAccountFlow = generateSharedFlow<Unit>(1)

    /**
     * 意见反馈未读状态流
     */
    val unreadFeedbackFlow = generateSharedFlow<Boolean>(1)

    /**
     * Null payloads are dropped for the login, user-info, VIP and unread events. The token event
     * emits to tokenFlow whatever its payload is.
     */
    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind<Boolean>(EventKeys.loginEvent()) {
            it?.let { launchEmit(loginFlow, it) }
        }
            .bind<UserBean>(EventKeys.userInfoEvent()) {
                it?.let { launchEmit(userInfoChangeFlow, it) }
            }
            .bind<VipType>(EventKeys.vipEvent()) {
                it?.let { launchEmit(vipFlow, it) }
            }
            .bind<String>(EventKeys.wechatAuthEvent()) {
                if (isWechatRequesting && !it.isNullOrEmpty()) {
                    // The flag is cleared before binding, so a second delivery of the same auth
                    // event does not start a second bind.
                    isWechatRequesting = false
                    bindWechat(it, false)
                }
            }
            .bind<Any>(EventKeys.tokenEvent()) {
                launchEmit(tokenFlow)
            }
            .bind<Boolean>(FeedbackEvents.unreadFeedback()) {
                it?.let { launchEmit(unreadFeedbackFlow, it) }
            }
    }

    /**
     * Error 2012 goes to accountBoundedFlow with the code and the server message (empty if null),
     * so rebindWechat can later be called with that same code. Every other failure goes to
     * errorFlow.
     */
    private fun bindWechat(code: String, isRebinding: Boolean) {
        launch {
            userInfoChangeFlow.request(UserVMBindWechatClosure1x1(code, isRebinding))
                .formatter(UserVMBindWechatClosure1x2())
                .errorCather { e ->
                    // 2012: 该微信已绑定其他账号
                    if (e is RequestResultException && e.wrapper.code == 2012) {
                        launchEmit(accountBoundedFlow, AccountBoundInfo(code, e.wrapper.msg ?: ""))
                    } else {
                        launchEmit(errorFlow, ErrorContent(0, throwable = e))
                    }
                }
                .launch(true)
        }
    }

    /**
     * This only starts WeChat auth. The bind happens later, when wechatAuthEvent delivers a
     * non-empty code while the flag is still set.
     */
    fun bindWechat() {
        if (!WechatUtil.isWechatInstalled()) {
            ToastHelper.show(R.string.wechatNotInstalled)
        } else {
            isWechatRequesting = true
            WechatUtil.sendAuth(false)
        }
    }

    /**
     * Skips the isWechatRequesting check and reuses a code the caller already has, such as the one
     * carried in AccountBoundInfo.
     */
    fun rebindWechat(code: String) {
        bindWechat(code, true)
    }

    fun unbindWechat() {
        launch {
            userInfoChangeFlow.request(UserVMUnbindWechatClosure1x1())
                .formatter(UserVMUnbindWechatClosure1x2())
                .errorCather { e -> launchEmit(errorFlow, ErrorContent(0, throwable = e)) }
                .launch(true)
        }
    }

    fun unbindApple() {
        launch {
            userInfoChangeFlow.request(UserVMUnbindAppleClosure1x1())
                .formatter(UserVMUnbindAppleClosure1x2())
                .errorCather { e -> launchEmit(errorFlow, ErrorContent(0, throwable = e)) }
                .launch(true)
        }
    }

    fun updateAvatar(avatar: String) {
        launch {
            userInfoChangeFlow.request(UserVMUpdateAvatarClosure1x1(avatar))
                .formatter(UserVMUpdateAvatarClosure1x2())
                .errorCather { e -> launchEmit(errorFlow, ErrorContent(0, throwable = e)) }
                .launch(true)
        }
    }

    fun updateNickname(name: String) {
        launch {
            userInfoChangeFlow.request(UserVMUpdateNicknameClosure1x1(name))
                .formatter(UserVMUpdateNicknameClosure1x2())
                .errorCather { e -> launchEmit(errorFlow, ErrorContent(0, throwable = e)) }
                .launch(true)
        }
    }

    fun refreshToken() {
        if (!UserData.isLoggedIn()) {
            return
        }
        // A missing user or a missing expiry time counts as 0, so the remaining time is negative
        // and a refresh always runs.
        val tokenExpireTime = UserData.getCurrentUser()?.tokenExpireTime ?: 0L
        val currentTime = currentTimeMillis()
        // 距离过期不足7天时刷新token
        if (tokenExpireTime - currentTime >= 7.toMillis() * 86400L) {
            return
        }
        launch {
            // A null result from the request ends the coroutine, and the stored token stays as it
            // was.
            val newToken = request(UserVMRefreshTokenResultClosure1x1()) ?: return@launch
            UserData.onTokenRefreshed(newToken)
        }
    }

    fun deleteAccount(account: String, code: String) {
        launch {
            showLoading()
            // tryOrNull turns any thrown exception into a null wrapper, and the loading indicator
            // is dismissed in both cases.
            val wrapper = tryOrNull { UserDataModel.getInstance().deleteAccount(account, code) }
            dismissLoading()
            if (wrapper?.success == true) {
                ToastHelper.show(R.string.userCenterDeleteAccountSuccess)
                UserData.logout(false)
                return@launch
            }
            // Code 2017 goes only to deleteVipAccountFlow. A null wrapper, or any other failure,
            // falls through to showError.
            wrapper?.code?.let {
                if (it == 2017) {
                    emit(deleteVipAccountFlow, Unit)
                    return@launch
                }
            }
            with(ResponseWrapper) { wrapper.showError() }
        }
    }

    companion object {
        /**
         * Both timestamps are elapsedRealtime values and start at 0, so the first refresh after
         * process start always fetches.
         */
        private var vipInfoRefreshTime: Long = 0
        private var userInfoRefreshTime: Long = 0
    }

    /**
     * When logged out, null is emitted after 1000 ms. When logged in, a network fetch happens only
     * if 20.toMillis() has passed since the last one; otherwise the cached profile is used.
     */
    fun refreshUserInfo() {
        if (!UserData.isLoggedIn()) {
            launch {
                delay(1000L)
                launchEmit(userInfoChangeFlow, null)
            }
            return
        }

        launch {
            val startTs = elapsedRealtime()
            val getUserProfile: ResponseWrapper<UserProfile>?
            val shouldRefreshUserInfo =
                elapsedRealtime() - userInfoRefreshTime >= 20.toMillis()
            if (shouldRefreshUserInfo) {
                // The VIP endpoint wins once 1.toMillis() * 60 has passed since the last VIP
                // fetch. That branch resets both timestamps, so a VIP fetch also counts as a
                // user-info refresh.
                if (elapsedRealtime() - vipInfoRefreshTime < 1.toMillis() * 60L) {
                    userInfoRefreshTime = elapsedRealtime()
                    // 获取用户信息
                    getUserProfile = tryOrNull { UserDataModel.getInstance().fetchUserInfo() }
                } else {
                    vipInfoRefreshTime = elapsedRealtime()
                    userInfoRefreshTime = elapsedRealtime()
                    // 获取vip信息
                    getUserProfile = tryOrNull { UserDataModel.getInstance().fetchVipInfo() }
                }
            } else {
                getUserProfile = ResponseWrapper(UserData.getCurrentUser()?.userProfile)
            }
            val profile = getUserProfile?.takeIf { it.success }?.data
            val costTs = elapsedRealtime() - startTs
            val minCost = 1.toMillis()
            // Pads the coroutine to at least minCost. For example, if minCost were 1000 ms and the
            // fetch took 300 ms, it waits 700 ms.
            if (costTs < minCost) {
                delay(minCost - costTs)
            }
            // A fetched profile is handed to UserData.updateUserProfile and is not emitted here.
            // An exception, a non-success wrapper or null data all emit netError. On the cached
            // path, the current user is emitted directly.
            if (shouldRefreshUserInfo) {
                if (profile != null) {
                    UserData.updateUserProfile(profile)
                } else {
                    emit(errorFlow, ErrorContent(0, R.string.netError))
                }
            } else {
                emit(userInfoChangeFlow, UserData.getCurrentUser())
            }
        }
    }
}
