/*
 * Wraps the user API's login, registration and password-reset calls in suspend functions that
 * build a request body, send it, and turn both error responses and thrown errors into exceptions
 * through the inherited global handlers. Each call gets one retry: a first failure goes to
 * globalExceptionHandler with true, and if the result asks for a retry the same body is rebuilt
 * and sent again. A second failure goes to the handler with false, and the handler's exception is
 * thrown. One shared instance is created lazily in the companion object.
 */
package com.elnoza.floatingclock.partUser.mvvm.model

import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.api.UserApiService
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.mvvm.base.BaseModel
import params.ParamBuilder
import okhttp3.RequestBody
import java.util.concurrent.CancellationException

/**
 * Every request goes through the api passed in here, so the instance from getInstance keeps the
 * service it was first built with.
 */
class LoginModel(private val api: UserApiService) : BaseModel() {

    /**
     * 登录
     */
    suspend fun login(
        account: String? = null,
        password: String? = null,
        wxCode: String? = null
    ): ResponseWrapper<UserBean> {
        try {
            // Both login styles share this body: account and password, or wxCode, with the other
            // arguments left null; currentDevice is always sent as 1.
            val params: RequestBody = ParamBuilder.build(
                "username" to account,
                "password" to password,
                "wxCode" to wxCode,
                "currentDevice" to 1
            )
            val result =
                api.login(params)
            // The global result handler reports a failed response as a throwable
            globalResultHandler(result)?.let { throw it }
            return result
        } catch (cause: Throwable) {
            // A cancelled coroutine is rethrown untouched, so cancellation is never handed to the
            // handler or retried.
            if (cause is CancellationException) throw cause
            // The true flag marks the first attempt; the handler answers with whether to retry and
            // which exception e to throw.
            val r = globalExceptionHandler(true, cause)
            if (r.retry) {
                try {
                    val params: RequestBody = ParamBuilder.build(
                        "username" to account,
                        "password" to password,
                        "wxCode" to wxCode,
                        "currentDevice" to 1
                    )
                    // The retried response is returned as soon as the call completes.
                    return api.login(params)
                } catch (cause: Throwable) {
                    if (cause is CancellationException) throw cause
                    // The false flag marks the last attempt, so no further retry follows and the
                    // handler's exception goes to the caller.
                    throw globalExceptionHandler(false, cause).e
                }
            }
            // Reached when the handler declines a retry.
            throw r.e
        }
    }

    /**
     * 注册
     */
    suspend fun register(
        account: String,
        code: String,
        password: String,
        wxCode: String? = null
    ): ResponseWrapper<UserBean> {
        try {
            val params: RequestBody = ParamBuilder.build(
                "username" to account,
                "smsCode" to code,
                "password" to password,
                "wxCode" to wxCode,
                "currentDevice" to 1
            )
            val result =
                api.register(params)
            globalResultHandler(result)?.let { throw it }
            return result
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            val r = globalExceptionHandler(true, cause)
            if (r.retry) {
                try {
                    // The retry rebuilds the body with the same fields, including the SMS code, so
                    // both attempts send identical data.
                    val params: RequestBody = ParamBuilder.build(
                        "username" to account,
                        "smsCode" to code,
                        "password" to password,
                        "wxCode" to wxCode,
                        "currentDevice" to 1
                    )
                    return api.register(params)
                } catch (cause: Throwable) {
                    if (cause is CancellationException) throw cause
                    throw globalExceptionHandler(false, cause).e
                }
            }
            throw r.e
        }
    }

    /**
     * 忘记密码
     */
    suspend fun resetPassword(
        account: String,
        code: String,
        password: String
    ): EmptyDataResponseWrapper {
        try {
            // Unlike login and register, this body carries no wxCode or currentDevice field.
            val params: RequestBody = ParamBuilder.build(
                "username" to account,
                "smsCode" to code,
                "password" to password
            )
            val result = api.resetPassword(params)
            globalResultHandler(result)?.let { throw it }
            return result
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            val r = globalExceptionHandler(true, cause)
            if (r.retry) {
                try {
                    val params: RequestBody = ParamBuilder.build(
                        "username" to account,
                        "smsCode" to code,
                        "password" to password
                    )
                    return api.resetPassword(params)
                } catch (cause: Throwable) {
                    if (cause is CancellationException) throw cause
                    throw globalExceptionHandler(false, cause).e
                }
            }
            throw r.e
        }
    }

    companion object {

        /**
         * Volatile makes an instance set by one thread visible to others reading outside the lock.
         */
        @Volatile
        private var INSTANCE: LoginModel? = null

        /**
         * JvmOverloads gives Java callers a no-argument getInstance that uses
         * UserApiService.create().
         */
        @JvmOverloads
        fun getInstance(api: UserApiService = UserApiService.create()): LoginModel {
            // The second null check inside the lock stops two threads from both creating an
            // instance; once one exists, the api argument of later calls is ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LoginModel(api).also { INSTANCE = it }
            }
        }
    }
}
