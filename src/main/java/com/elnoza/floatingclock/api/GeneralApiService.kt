/*
 * Retrofit suspend endpoints for general features: recommended and hot scheduled lists, uploading
 * scheduled-task settings, upload tokens and file upload, fetching a remote file, refresh-token
 * renewal, category lists, and SMS codes. homeRecommend falls back to
 * RecommendRequestBean.createDefault() when no body is given. uploadFileInfo asks for an upload
 * token for a file extension, and upload posts a multipart file, with optional token and key
 * parts, to a URL the caller supplies. agcFile carries ETag, a fixed Referer header and
 * Auth(AuthPolicy.NONE), and returns the raw Retrofit Response instead of a wrapper.
 */
package com.elnoza.floatingclock.api

import app.sign.ApiClient
import com.elnoza.common.bean.ListInfoBean
import com.elnoza.common.network.annotation.Auth
import com.elnoza.common.network.annotation.AuthPolicy
import com.elnoza.common.network.annotation.ETag
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.EventUploadBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendRequestBean
import com.elnoza.floatingclock.partGeneral.bean.UploadInfoBean
import com.elnoza.floatingclock.partGeneral.bean.UploadResponse
import com.elnoza.floatingclock.user.bean.UserBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

@Suppress("UNUSED")
interface GeneralApiService {


    /**
     * 推荐内容列表
     */
    @POST("client/scheduled/featured/list/specify/future")
    suspend fun homeRecommend(
        @Body bean: RecommendRequestBean = RecommendRequestBean.createDefault()
    ): ResponseWrapper<ListInfoBean<RecommendBean>>

    /**
     * 热门内容列表
     */
    @POST("client/scheduled/featured/list")
    suspend fun homeHotList(
        @Body bean: RecommendRequestBean
    ): ResponseWrapper<ListInfoBean<RecommendBean>>

    /**
     * 上传定时任务设置
     */
    @POST("client/scheduled/task/add")
    suspend fun uploadEvent(
        @Body body: EventUploadBean
    ): EmptyDataResponseWrapper

    /**
     * 文件上传凭证
     * @param ext 文件后缀 比如：zip apk pdf 等等
     */
    @GET("client/helper/generate-token")
    suspend fun uploadFileInfo(
        @Query("ext") ext: String
    ): ResponseWrapper<UploadInfoBean>

    @Multipart
    @POST
    suspend fun upload(
        @Url url: String,
        @Part file: MultipartBody.Part,
        @Part("token") token: RequestBody?,
        @Part("key") key: RequestBody?
    ): UploadResponse


    /**
     * 请求文件内容
     */
    @ETag
    @Headers("Referer: https://config.example")
    @Auth(AuthPolicy.NONE)
    @GET
    suspend fun agcFile(
        @Url url: String
    ): Response<ResponseBody>

    /**
     * 更新刷新token
     */
    @POST("client/user/refresh-token")
    suspend fun updateRefreshToken(
        @Body body: RequestBody
    ): ResponseWrapper<UserBean>

    /**
     * Sends a POST with no body and returns the categories as a plain list.
     */
    @POST("client/category/list")
    suspend fun recommendedCategories(
    ): ResponseWrapper<List<CategoryInfoBean>>

    /**
     * 发送验证码
     */
    @POST("client/commons/send-sms")
    suspend fun sendSMS(
        @Body body: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * All four factories return service() and differ only by name; each call asks
     * ApiClient.instance for the implementation.
     */
    companion object {
        fun service(): GeneralApiService {
            return ApiClient.instance.getService(GeneralApiService::class.java)
        }

        fun getInstance(): GeneralApiService = service()

        fun getDefaultInstance(): GeneralApiService = service()

        fun instance(): GeneralApiService = service()
    }
}
