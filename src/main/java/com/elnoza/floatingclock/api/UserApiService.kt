/*
 * Retrofit suspend endpoints for accounts: login, registration, password reset, profile fetch and
 * update, entitlement refresh, account deletion, and third-party bind and unbind. Methods marked
 * Auth(AuthPolicy.REQUIRED) are the ones tagged as needing a signed-in session; login, register
 * and resetPassword carry no Auth annotation. Profile update, entitlement refresh and bind or
 * unbind all return a UserProfile in a ResponseWrapper. resetPassword and deleteAccount return
 * EmptyDataResponseWrapper, so they succeed on code 0 alone. fetchVipInfo is a POST that sends no
 * body.
 */
package com.elnoza.floatingclock.api

import app.sign.ApiClient
import com.elnoza.common.network.annotation.Auth
import com.elnoza.common.network.annotation.AuthPolicy
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.floatingclock.user.bean.UserProfile
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@Suppress("UNUSED")
interface UserApiService {

    /**
     * 登录
     */
    @POST("client/user/login")
    suspend fun login(
        @Body body: RequestBody
    ): ResponseWrapper<UserBean>

    /**
     * 注册
     */
    @POST("client/user/register")
    suspend fun register(
        @Body body: RequestBody
    ): ResponseWrapper<UserBean>

    /**
     * 获取用户信息
     */
    @Auth(AuthPolicy.REQUIRED)
    @GET("client/user/profile")
    suspend fun fetchUserInfo(
    ): ResponseWrapper<UserProfile>


    /**
     * 会员实时权益信息
     */
    @Auth(AuthPolicy.REQUIRED)
    @POST("client/user/refresh-entitlements")
    suspend fun fetchVipInfo(
    ): ResponseWrapper<UserProfile>


    /**
     * 更新用户信息
     */
    @Auth(AuthPolicy.REQUIRED)
    @POST("client/user/profile/update")
    suspend fun updateUserInfo(
        @Body params: RequestBody
    ): ResponseWrapper<UserProfile>


    /**
     * 重置密码
     */
    @POST("client/user/reset-password")
    suspend fun resetPassword(
        @Body body: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * 注销账户
     */
    @Auth(AuthPolicy.REQUIRED)
    @POST("client/user/delete-account")
    suspend fun deleteAccount(
        @Body params: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * 第三方平台解绑
     */
    @Auth(AuthPolicy.REQUIRED)
    @POST("client/user/third-platform-unbind")
    suspend fun thirdPlatformUnbind(
        @Body params: RequestBody
    ): ResponseWrapper<UserProfile>

    /**
     * 第三方平台绑定
     */
    @Auth(AuthPolicy.REQUIRED)
    @POST("client/user/third-platform-bind")
    suspend fun thirdPlatformBind(
        @Body params: RequestBody
    ): ResponseWrapper<UserProfile>


    /**
     * 用户服务 客户端
     */
    companion object {
        // Asks ApiClient.instance for the implementation on every call.
        fun service(): UserApiService {
            return ApiClient.instance.getService(UserApiService::class.java)
        }

        // Same result as service(), under another name.
        fun create(): UserApiService = service()
    }
}
