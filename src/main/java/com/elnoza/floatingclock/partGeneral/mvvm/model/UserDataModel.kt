/*
 * Wraps the user endpoints of UserApiService behind one lazily created shared instance, and gives
 * each endpoint a suspend method with the same error flow. A method builds its parameters, calls
 * the service and hands the response to BaseModel.globalResultHandler, whose non-null result is
 * thrown into the method's own catch. There, coroutine cancellation passes straight out, while any
 * other failure goes to BaseModel.globalExceptionHandler with true, whose result either supplies
 * the exception to throw or asks for one more call. A failed second call goes to the same handler
 * with false, and the exception it returns is thrown.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.model

import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.api.UserApiService
import com.elnoza.floatingclock.user.bean.UserProfile
import com.elnoza.mvvm.base.BaseModel
import com.elnoza.mvvm.base.GlobalExceptionResult
import params.ParamBuilder
import java.util.concurrent.CancellationException

/**
 * Each request passes its response through the global result handler; on failure the global
 * exception handler decides whether the request is retried once.
 */
class UserDataModel internal constructor(
    private val api: UserApiService
) : BaseModel() {

    companion object {
        /**
         * Volatile, so a thread that reads INSTANCE without taking the lock in getInstance sees an
         * instance fully published by another thread.
         */
        @Volatile
        private var INSTANCE: UserDataModel? = null

        /**
         * Generates a no-argument overload for Java callers, which falls back to
         * UserApiService.service().
         */
        @JvmOverloads
        fun getInstance(api: UserApiService = UserApiService.service()): UserDataModel {
            // Double-checked locking: the unlocked read serves every call after creation, and the
            // second check inside synchronized stops two racing first callers from building two
            // instances. The api argument only counts on the call that creates the instance; later
            // calls return the existing one and ignore it.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserDataModel(api).also { INSTANCE = it }
            }
        }
    }

    /**
     * 获取用户信息
     */
    suspend fun fetchUserInfo(): ResponseWrapper<UserProfile> {
        try {
            val response = api.fetchUserInfo()
            // A response the handler rejects comes back as a throwable, so it takes the same catch
            // path as a network exception and can be retried.
            BaseModel.globalResultHandler(response)?.let { throw it }
            return response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // True marks the first attempt. The handler decides whether to retry and returns the
            // exception to throw, which need not be the one caught here.
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(true, e)
            if (!exceptionResult.retry) throw exceptionResult.e
            // Single retry; its failure is reported without another retry
            try {
                return api.fetchUserInfo()
            } catch (retryCancel: CancellationException) {
                throw retryCancel
            } catch (retryError: Throwable) {
                // False tells the handler this is the last attempt; only the exception it returns
                // leaves the method.
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

    /**
     * 获取VIP用户信息
     */
    suspend fun fetchVipInfo(): ResponseWrapper<UserProfile> {
        try {
            val response = api.fetchVipInfo()
            BaseModel.globalResultHandler(response)?.let { throw it }
            return response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(true, e)
            if (!exceptionResult.retry) throw exceptionResult.e
            // Single retry; its failure is reported without another retry
            try {
                return api.fetchVipInfo()
            } catch (retryCancel: CancellationException) {
                throw retryCancel
            } catch (retryError: Throwable) {
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

    /**
     * 第三方平台绑定
     */
    suspend fun thirdPlatformBind(wxCode: String, isRebinding: Boolean): ResponseWrapper<UserProfile> {
        try {
            val params = ParamBuilder.build(
                "wxCode" to wxCode,
                "isRebinding" to isRebinding,
            )
            val response = api.thirdPlatformBind(params = params)
            BaseModel.globalResultHandler(response)?.let { throw it }
            return response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(true, e)
            if (!exceptionResult.retry) throw exceptionResult.e
            // Single retry; its failure is reported without another retry
            try {
                // Rebuilt because the params from the first attempt are local to the try block and
                // not visible in this catch; the map gets the same keys and values as before.
                val params = ParamBuilder.build(
                    "wxCode" to wxCode,
                    "isRebinding" to isRebinding,
                )
                return api.thirdPlatformBind(params = params)
            } catch (retryCancel: CancellationException) {
                throw retryCancel
            } catch (retryError: Throwable) {
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

    /**
     * 第三方登录解绑
     */
    suspend fun thirdPlatformUnbind(channel: Int): ResponseWrapper<UserProfile> {
        try {
            val params = ParamBuilder.build(
                "thirdPlatformChannel" to channel
            )
            val response = api.thirdPlatformUnbind(params = params)
            BaseModel.globalResultHandler(response)?.let { throw it }
            return response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(true, e)
            // When retry is false, the handler's exception is thrown at once and the service is
            // called only a single time.
            if (!exceptionResult.retry) throw exceptionResult.e
            // Single retry; its failure is reported without another retry
            try {
                val params = ParamBuilder.build(
                    "thirdPlatformChannel" to channel
                )
                return api.thirdPlatformUnbind(params = params)
            } catch (retryCancel: CancellationException) {
                throw retryCancel
            } catch (retryError: Throwable) {
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

    /**
     * 更新用户信息（昵称、头像）
     */
    suspend fun updateUserInfo(
        avatar: String? = null,
        nickname: String? = null
    ): ResponseWrapper<UserProfile> {
        try {
            // Both pairs reach ParamBuilder even when a value is left at its null default. What
            // the server then receives for a null value depends on ParamBuilder, so passing only a
            // nickname does not by itself drop the avatar entry.
            val params = ParamBuilder.build(
                "avatar" to avatar, // 用户头像
                "nickname" to nickname, // 用户昵称
            )
            val response = api.updateUserInfo(params = params)
            BaseModel.globalResultHandler(response)?.let { throw it }
            return response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(true, e)
            if (!exceptionResult.retry) throw exceptionResult.e
            // Single retry; its failure is reported without another retry
            try {
                val params = ParamBuilder.build(
                    "avatar" to avatar, // 用户头像
                    "nickname" to nickname, // 用户昵称
                )
                return api.updateUserInfo(params = params)
            } catch (retryCancel: CancellationException) {
                throw retryCancel
            } catch (retryError: Throwable) {
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

    /**
     * 删除用户
     */
    suspend fun deleteAccount(account: String, smsCode: String): EmptyDataResponseWrapper {
        try {
            // The account argument is sent under the username key. currentDevice is a fixed 1 on
            // every call.
            val params = ParamBuilder.build(
                "username" to account,
                "smsCode" to smsCode,
                "currentDevice" to 1,
            )
            val response = api.deleteAccount(params = params)
            BaseModel.globalResultHandler(response)?.let { throw it }
            return response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(true, e)
            if (!exceptionResult.retry) throw exceptionResult.e
            // Single retry; its failure is reported without another retry
            try {
                val params = ParamBuilder.build(
                    "username" to account,
                    "smsCode" to smsCode,
                    "currentDevice" to 1,
                )
                // The retry sends the same username, SMS code and currentDevice as the first
                // attempt.
                return api.deleteAccount(params = params)
            } catch (retryCancel: CancellationException) {
                throw retryCancel
            } catch (retryError: Throwable) {
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

}
