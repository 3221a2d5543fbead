/*
 * Registers one server entry with its encrypted key at index 0 and installs global result and
 * exception handlers on BaseModel. The exception handler acts only on HTTP 401: it parses the
 * error body as a ResponseWrapper and branches on its code. Some codes sign the user out and
 * return to the home screen. Code 9002 for a logged-in user, when autoUseToken is set, tries one
 * token refresh and asks for a retry on success. The refreshingToken flag is shared across
 * concurrent calls, so only one refresh runs at a time.
 */
package com.elnoza.floatingclock.config

import android.accounts.AuthenticatorException
import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.clock.R
import com.elnoza.common.base.AppManager
import com.elnoza.common.bean.AppServerBean
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.mvvm.base.BaseModel
import com.elnoza.mvvm.base.GlobalExceptionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import toast.showToast
import logging.tryOrNull
import app.navigation.ActivityNavigator
import retrofit2.HttpException
import server.LocalServer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

object ServerConfig {

    /**
     * True only while a refresh is in flight; other callers that hit 9002 during that time fail at
     * once instead of waiting.
     */
    private val refreshingToken = AtomicBoolean(false)

    /**
     * 回到首页
     */
    private suspend fun backToHome() =
        withContext(Dispatchers.Main) {
            if (AppManager.currentActivity !is MainActivity) {
                ActivityNavigator.openHome(MyApplication.instance)
            }
        }

    /**
     * 退出当前账号并跳转到首页
     */
    private suspend fun logoutAndBackToHome() {
        // Runs on Dispatchers.Main, so logout and navigation happen on the main thread whatever
        // dispatcher the handler was called on.
        withContext(Dispatchers.Main) {
            // 清掉本地账号信息
            UserData.logout(false)
            // 保证返回的 Activity 一定是首页
            if (AppManager.currentActivity !is MainActivity) {
                ActivityNavigator.openHome(MyApplication.instance)
            }
        }
    }

    fun init() {
        LocalServer.setServers(
            0,
            listOf(
                AppServerBean()
                    .server("https://clock-server.example/api/floating-clock/")
                    .keyEncrypted("705hK16tforj5RUykdT2_Fty*w6pu32ivgMLbo/rgrT05KRekVgGxgHO0/nh9fdV/vodt6hr7HqWVhujQq0Pk=")
            )
        )

        // Returns null for every result, ignoring its argument.
        BaseModel.globalResultHandler = { _ ->
            null
        }
        // Starts with retry false and the original exception, so anything other than a 401 is
        // returned unchanged.
        BaseModel.globalExceptionHandler = l@{ autoUseToken, e ->
            val exceptionResult = GlobalExceptionResult(false, e)

            if (e !is HttpException || e.code() != 401) {
                return@l exceptionResult
            }

            // Null when the body is missing, unreadable or not valid ResponseWrapper JSON; a null
            // wrapper reaches the else branch, which signs the user out.
            val wrapper =
                tryOrNull {
                    val message = e.response()?.errorBody()?.string()
                    if (message != null) {
                        tryOrNull {
                            BaseApplication.gson.fromJson<ResponseWrapper<*>>(
                                message,
                                object : TypeToken<ResponseWrapper<*>>() {}.type
                            )
                        }
                    } else {
                        null
                    }
                }

            when {
                wrapper?.code == 9003 -> {
                    showToast(R.string.errorTokenAccountDeleted)
                    logoutAndBackToHome()
                    exceptionResult.retry = false
                    exceptionResult.e = AuthenticatorException("Account deleted")
                }

                wrapper?.code == 2014 -> {
                    showToast(R.string.errorTokenLimit)
                    logoutAndBackToHome()
                    exceptionResult.retry = false
                    exceptionResult.e = AuthenticatorException("Token removed for other devices")
                }

                // Checked before the refresh branch, so a user who is not logged in never triggers
                // a refresh.
                wrapper?.code == 9002 && !UserData.isLoggedIn() -> {
                    showToast(R.string.errorTokenNeedLogin)
                    backToHome()
                    exceptionResult.retry = false
                    exceptionResult.e = AuthenticatorException("Account not logged in")
                }

                wrapper?.code == 9002 && autoUseToken -> {
                    // Example: two requests get 9002 together; the first sets the flag and
                    // refreshes, the second's compareAndSet fails and it returns "Token expired"
                    // with no retry.
                    if (!refreshingToken.compareAndSet(false, true)) {
                        // 已有协程在刷新
                        exceptionResult.retry = false
                        exceptionResult.e = AuthenticatorException("Token expired")
                        return@l exceptionResult
                    }

                    // Cancellation is rethrown so it propagates; any other failure becomes null
                    // and counts as a failed refresh. The finally block clears the flag in every
                    // case, so later 401s can refresh again.
                    val refreshTokenResponse = try {
                        val result = GeneralModel.instance.updateRefreshToken()
                        result
                    } catch (e: CancellationException) {
                        throw e
                    } catch (t: Throwable) {
                        null
                    } finally {
                        refreshingToken.set(false)
                    }

                    val refreshedUser: UserBean? =
                        refreshTokenResponse?.data

                    // The new user is stored through onTokenRefreshed before retry is set, and
                    // only when the response reports success and carries user data.
                    if (refreshTokenResponse?.success == true && refreshedUser != null) {
                        UserData.onTokenRefreshed(refreshedUser)
                        exceptionResult.retry = true
                    } else {
                        exceptionResult.retry = false
                        exceptionResult.e = AuthenticatorException("Token expired")
                    }
                }

                else -> {
                    showToast(R.string.errorTokenExpired)
                    logoutAndBackToHome()
                    exceptionResult.retry = false
                    exceptionResult.e = AuthenticatorException("Token expired")
                }
            }

            exceptionResult
        }
    }
}
