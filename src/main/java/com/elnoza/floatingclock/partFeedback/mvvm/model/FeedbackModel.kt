/*
 * Wraps the feedback endpoints of FeedbackApiService behind one shared model: listing feedback,
 * paging one feedback's messages, adding a message, marking messages read, sending new feedback
 * and deleting it. Each suspend method builds its parameters with ParamBuilder.build and makes a
 * single api call inside BaseModel's safeRun. The companion keeps one instance for the process, so
 * every caller shares the api passed when that instance was first created.
 */
package com.elnoza.floatingclock.partFeedback.mvvm.model

import com.elnoza.common.bean.ListInfoBean
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.api.FeedbackApiService
import com.elnoza.floatingclock.partFeedback.bean.FeedbackBean
import com.elnoza.floatingclock.partFeedback.bean.FeedbackDetailBean
import com.elnoza.mvvm.base.BaseModel
import params.ParamBuilder

class FeedbackModel(
    private val api: FeedbackApiService
): BaseModel() {

    companion object {
        /**
         * Volatile so that a thread reading INSTANCE outside the lock sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: FeedbackModel? = null

        fun getInstance(
            api: FeedbackApiService = FeedbackApiService.create()
        ): FeedbackModel {
            // Double-checked locking: the first check skips the lock once an instance exists, and
            // the second, inside the lock, stops two racing threads from both constructing one.
            // After creation the api argument is ignored, e.g. getInstance(otherApi) called after
            // getDefaultInstance() still returns the instance built with the default api.
            val i = INSTANCE
            if (i != null) return i
            synchronized(this) {
                val i2 = INSTANCE
                if (i2 != null) return i2
                val i3 = FeedbackModel(api)
                INSTANCE = i3
                return i3
            }
        }

        /**
         * Also returns any existing instance instead of building one with a fresh api.
         */
        fun getDefaultInstance(): FeedbackModel {
            return getInstance(FeedbackApiService.create())
        }
    }

    suspend fun getFeedbackList(pageNum: Int, pageSize: Int): ResponseWrapper<ListInfoBean<FeedbackBean>> {
        // 返回结果交给全局处理；出错时由全局异常处理决定是否重试一次
        return safeRun {
            // 1. 构造参数
            val params = ParamBuilder.build(
                "pageNum" to pageNum, // 页码
                "pageSize" to pageSize // 每页
            )
            // 2. 调用接口
            api.feedbackList(params)
        }
    }

    /**
     * pageNum and pageSize page through the messages of the single feedback named by feedbackId.
     */
    suspend fun getFeedbackDetail(
        feedbackId: Int,
        pageNum: Int,
        pageSize: Int
    ): ResponseWrapper<ListInfoBean<FeedbackDetailBean>> {
        return safeRun {
            // 1. 构造参数
            val params = ParamBuilder.build(
                "feedbackId" to feedbackId, // 反馈ID
                "pageNum" to pageNum, // 页码
                "pageSize" to pageSize // 每页
            )
            // 2. 调用接口
            api.feedbackDetail(params)
        }
    }

    suspend fun addFeedbackMessage(
        feedbackId: Int,
        content: String,
        images: List<String>
    ): EmptyDataResponseWrapper {
        return safeRun {
            // 1. 构造参数
            val params = ParamBuilder.build(
                "feedbackId" to feedbackId, // 反馈ID
                "content" to content, // 内容
                "attachments" to images // 图片
            )
            // 2. 调用接口
            api.addFeedbackMessage(params)
        }
    }

    suspend fun readFeedback(
        feedbackId: Int,
        lastOperatorMessageId: Int
    ): EmptyDataResponseWrapper {
        return safeRun {
            // 1. 构造参数
            val params = ParamBuilder.build(
                "feedbackId" to feedbackId, // 反馈ID
                "lastOperatorMessageId" to lastOperatorMessageId // 最后一条消息的ID
            )
            // 2. 调用接口
            api.feedbackRead(params)
        }
    }

    suspend fun sendFeedback(
        type: Int,
        content: String,
        images: List<String>,
        contact: String?
    ): EmptyDataResponseWrapper {
        // contact is nullable and is handed to ParamBuilder.build as is, so whether a null entry
        // reaches the request depends on that builder.
        return safeRun {
            // 1. 构造参数
            val params = ParamBuilder.build(
                "type" to type, // 反馈分类
                "content" to content, // 内容
                "attachments" to images, // 图片
                "contact" to contact // 联系方式非必传
            )
            // 2. 调用接口
            api.feedback(params)
        }
    }

    suspend fun deleteFeedback(
        feedbackId: Int
    ): EmptyDataResponseWrapper {
        return safeRun {
            // 1. 构造参数
            val params = ParamBuilder.build(
                "feedbackId" to feedbackId // 反馈ID
            )
            // 2. 调用接口
            api.feedbackDelete(params)
        }
    }
}
