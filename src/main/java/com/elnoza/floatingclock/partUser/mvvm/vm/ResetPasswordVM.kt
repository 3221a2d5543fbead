/*
 * Resets an account's password with a verification code. Loading is shown only around the model
 * call. On success it signs out any logged-in user, shows a toast and emits on resetFlow;
 * otherwise the error is shown.
 */
package com.elnoza.floatingclock.partUser.mvvm.vm

import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.network.request.ResponseWrapper.Companion.showError
import com.elnoza.floatingclock.partUser.mvvm.model.LoginModel
import com.elnoza.floatingclock.user.UserData
import kotlinx.coroutines.flow.SharedFlow
import toast.ToastHelper
import logging.tryOrNull
/**
 * <p>Description: 重置密码VM<br>
 */
class ResetPasswordVM : BaseViewModel() {
    /**
     * Receives null once per successful reset, so observers react to the event, not its value.
     */
    val resetFlow: SharedFlow<Any?> = generateSharedFlow(1)

    fun resetPassword(account: String, code: String, newPassword: String) {
        launch {
            showLoading()
            val response = tryOrNull { LoginModel.getInstance().resetPassword(account, code, newPassword) }
            dismissLoading()
            // A null response also lands in the else branch.
            if (response?.success == true) {
                // A logged-in user is signed out and gets the logout variant of the success toast.
                if (UserData.isLoggedIn()) {
                    UserData.logout(false)
                    ToastHelper.showToast(R.string.resetPasswordSuccessLogout)
                } else {
                    ToastHelper.showToast(R.string.resetPasswordSuccess)
                }
                emit(resetFlow, null)
            } else {
                response.showError()
            }
        }
    }
}
