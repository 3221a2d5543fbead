/*
 * Fetches hot events and recommended categories through GeneralApiService, sharing one lazily
 * created instance across the process. Each call checks the response with
 * BaseModel.globalResultHandler, and any failure goes to globalExceptionHandler. That handler
 * decides whether a single second attempt is made.
 */
package com.elnoza.floatingclock.partTools.mvvm.model

import com.elnoza.common.bean.ListInfoBean
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.api.GeneralApiService
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendRequestBean
import com.elnoza.mvvm.base.BaseModel
import com.elnoza.mvvm.base.GlobalExceptionResult
import java.util.concurrent.CancellationException

class ToolsModel(private val api: GeneralApiService) : BaseModel() {

    companion object {
        @Volatile
        private var INSTANCE: ToolsModel? = null

        /**
         * Double-checked locking on the volatile field; api is used only when the instance is
         * first created, and later calls ignore it.
         */
        fun getInstance(api: GeneralApiService = GeneralApiService.getDefaultInstance()): ToolsModel {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ToolsModel(api).also { INSTANCE = it }
            }
        }

        fun getDefaultInstance(): ToolsModel = getInstance()
    }

    suspend fun getHotEvents(bean: RecommendRequestBean): ResponseWrapper<ListInfoBean<RecommendBean>> {
        // A failed first request may be retried once if the global exception handler allows it
        val retry = true
        try {
            val result = api.homeHotList(bean)
            // A non-null result from the handler marks the response as rejected; throwing it here
            // lets a rejected response go through the same retry path as a network error.
            BaseModel.globalResultHandler(result)?.let { throw it }
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(retry, e)
            // Because retry is fixed at true, only the handler's verdict decides whether the
            // second call happens.
            if (!retry || !exceptionResult.retry) {
                throw exceptionResult.e
            }
            try {
                val retryResult = api.homeHotList(bean)
                BaseModel.globalResultHandler(retryResult)?.let { throw it }
                return retryResult
            } catch (retryCancellation: CancellationException) {
                throw retryCancellation
            } catch (retryError: Throwable) {
                // Passing false reports the second failure without allowing a third attempt, and
                // throws whatever exception the handler returns.
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }

    suspend fun getRecommendCategory(): ResponseWrapper<List<CategoryInfoBean>> {
        // A failed first request may be retried once if the global exception handler allows it
        val retry = true
        // Follows the same flow as getHotEvents, without a request argument.
        try {
            val result = api.recommendedCategories()
            BaseModel.globalResultHandler(result)?.let { throw it }
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val exceptionResult: GlobalExceptionResult = BaseModel.globalExceptionHandler(retry, e)
            if (!retry || !exceptionResult.retry) {
                throw exceptionResult.e
            }
            try {
                val retryResult = api.recommendedCategories()
                BaseModel.globalResultHandler(retryResult)?.let { throw it }
                return retryResult
            } catch (retryCancellation: CancellationException) {
                throw retryCancellation
            } catch (retryError: Throwable) {
                throw BaseModel.globalExceptionHandler(false, retryError).e
            }
        }
    }
}
