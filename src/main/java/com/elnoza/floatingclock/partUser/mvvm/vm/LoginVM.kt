/*
 * Handles account login, WeChat login and registration, and reports outcomes through shared flows.
 * Each login or registration shows loading, calls LoginModel inside tryOrNull, hides loading, and
 * then branches on the response. When user data and success are both present, it shows a toast and
 * passes the user to UserData.onUserLogin. A null response shows a network-error toast. WeChat
 * login takes two steps: wechatRequest starts auth and sets a flag, and the code event that
 * arrives later is forwarded to wechatFlow once.
 */
package com.elnoza.floatingclock.partUser.mvvm.vm

import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.common.network.request.ResponseWrapper.Companion.showError
import com.elnoza.floatingclock.partUser.mvvm.model.LoginModel
import com.elnoza.floatingclock.user.UserData
import com.elnoza.sdk.wechat.WechatResultStatus
import com.elnoza.sdk.wechat.WechatUtil
import event.EventKeys
import toast.ToastUtil
import logging.tryOrNull
class LoginVM : BaseViewModel() {

    /**
     * Set only by wechatRequest and cleared by the first non-empty code event, so codes that
     * arrive when no auth was started are ignored.
     */
    private var isWechatRequesting = false

    val wechatFlow = generateSharedFlow<String?>(1)

    val loginSuccessFlow = generateSharedFlow<Boolean>(1)

    /** 微信登录需要注册的流程 */
    val wechatRegisterFlow = generateSharedFlow<String?>(1)

    val gotoRegisterFlow = generateSharedFlow<Unit>(1)

    private fun login(account: String? = null, password: String? = null, wxCode: String? = null) {
        launch {
            showLoading()

            val data = tryOrNull {
                LoginModel.getInstance().login(account, password, wxCode)
            }
            val user = data?.data

            dismissLoading()

            // Because user is non-null, data is also non-null, so data.success needs no null
            // check.
            if (user != null && data.success) {
                ToastUtil.show(R.string.loginSuccess)
                UserData.onUserLogin(user)
            } else if (data == null) {
                ToastUtil.show(R.string.netError)
            } else {
                // 2001：账号不存在
                if (data.code == 2001 && !wxCode.isNullOrEmpty()) {
                    emit(wechatRegisterFlow, wxCode)
                } else if (data.code == 2001) {
                    emit(gotoRegisterFlow, Unit)
                } else {
                    data.showError()
                }
            }
        }
    }

    fun loginByAccount(account: String, password: String) {
        login(account, password)
    }

    fun loginByWechat(code: String) {
        login(wxCode = code)
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind<String?>(EventKeys.wechatCodeKey) {
                val code = it

                // Example: the first code after wechatRequest is emitted, and any code arriving
                // after the flag is cleared is dropped.
                if (isWechatRequesting && !code.isNullOrEmpty()) {
                    isWechatRequesting = false
                    launchEmit(wechatFlow, code)
                }
            }
            .bind<Boolean>(EventKeys.loginSuccessKey) {
                launchEmit(loginSuccessFlow, it == true)
            }
            .bind<WechatResultStatus>(EventKeys.wechatStatusKey) {
                // The status value is ignored, and null on wechatFlow signals that auth ended
                // without a code.
                launchEmit(wechatFlow, null)
            }
    }

    /**
     * Same flow as login but with no 2001 branch, and any failure other than a null response goes
     * to showError.
     */
    fun register(account: String, code: String, password: String, wxCode: String? = null) {
        launch {
            showLoading()

            val data = tryOrNull {
                LoginModel.getInstance().register(account, code, password, wxCode)
            }
            val user = data?.data

            dismissLoading()

            if (user != null && data.success) {
                ToastUtil.show(R.string.registerSuccess)
                UserData.onUserLogin(user)
            } else if (data == null) {
                ToastUtil.show(R.string.netError)
            } else {
                data.showError()
            }
        }
    }

    fun wechatRequest() {
        // This check runs before the flag is set, so a missing WeChat app leaves
        // isWechatRequesting false.
        if (!WechatUtil.isWechatInstalled()) {
            ToastUtil.show(R.string.wechatNotInstalled)
            return
        }

        isWechatRequesting = true

        showLoading()

        WechatUtil.sendAuth(true)
    }
}
