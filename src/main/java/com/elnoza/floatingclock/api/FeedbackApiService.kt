/*
 * Retrofit suspend endpoints for user feedback: listing, detail, deletion, submitting a request,
 * adding messages, marking items read, and checking for unread items. Most calls take a prebuilt
 * RequestBody, so the caller does the encoding. Calls without a payload return
 * EmptyDataResponseWrapper, which succeeds on code 0 alone. The others return a ResponseWrapper
 * whose data is null unless code is 0 and a payload is present. Instances come from ApiClient
 * through the companion.
 */
package com.elnoza.floatingclock.api

import app.sign.ApiClient
import com.elnoza.common.bean.ListInfoBean
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.partFeedback.bean.FeedbackBean
import com.elnoza.floatingclock.partFeedback.bean.FeedbackDetailBean
import com.elnoza.floatingclock.partGeneral.bean.FeedbackUnreadBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@Suppress("UNUSED")
interface FeedbackApiService {


    /**
     * 反馈列表
     */
    @POST("client/feedback/list")
    suspend fun feedbackList(
        @Body body: RequestBody
    ): ResponseWrapper<ListInfoBean<FeedbackBean>>

    /**
     * 反馈详情
     */
    @POST("client/feedback/detail")
    suspend fun feedbackDetail(
        @Body body: RequestBody
    ): ResponseWrapper<ListInfoBean<FeedbackDetailBean>>

    /**
     * 反馈删除
     */
    @POST("client/feedback/delete")
    suspend fun feedbackDelete(
        @Body body: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * 反馈申请
     */
    @POST("client/feedback/apply")
    suspend fun feedback(
        @Body body: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * 反馈消息请求接口
     */
    @POST("client/feedback/message/add")
    suspend fun addFeedbackMessage(
        @Body body: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * 反馈已读
     */
    @POST("client/feedback/read")
    suspend fun feedbackRead(
        @Body body: RequestBody
    ): EmptyDataResponseWrapper

    /**
     * GET with no parameters; the unread state comes back inside a FeedbackUnreadBean.
     */
    @GET("client/feedback/has-unread")
    suspend fun hasUnread(): ResponseWrapper<FeedbackUnreadBean>

    /**
     * 反馈服务 客户端
     */
    companion object {
        // Asks ApiClient.instance for the implementation on every call.
        fun service(): FeedbackApiService {
            return ApiClient.instance.getService(FeedbackApiService::class.java)
        }

        // Same result as service(), under another name.
        fun create(): FeedbackApiService = service()
    }
}
