/*
 * Serves home-screen data by passing each GeneralApiService call as the run block of BaseModel's
 * modelRequest and returning its ResponseWrapper; one lazily created instance is shared.
 */
package com.elnoza.floatingclock.partHome.mvvm.model

import com.elnoza.common.bean.ListInfoBean
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.api.GeneralApiService
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendRequestBean
import com.elnoza.mvvm.base.BaseModel

class HomeModel(
    private val api: GeneralApiService
) : BaseModel() {

    // Home page recommendations
    suspend fun getHomeRecommend(): ResponseWrapper<ListInfoBean<RecommendBean>> {
        return modelRequest(
            run = {
                api.homeRecommend()
            }
        )
    }

    // Hot events list for the given request
    suspend fun getHotEvents(bean: RecommendRequestBean): ResponseWrapper<ListInfoBean<RecommendBean>> {
        return modelRequest(
            run = {
                api.homeHotList(bean)
            }
        )
    }

    // Recommended event categories
    suspend fun getRecommendCategory(): ResponseWrapper<List<CategoryInfoBean>> {
        return modelRequest(
            run = {
                api.recommendedCategories()
            }
        )
    }

    companion object {
        /**
         * Volatile makes an instance assigned by one thread visible to others reading outside the
         * lock.
         */
        @Volatile
        private var INSTANCE: HomeModel? = null

        fun getInstance(
            api: GeneralApiService = GeneralApiService.getInstance()
        ): HomeModel {
            // The second null check inside synchronized stops two racing threads from both
            // constructing a model. The api argument only matters on the first call; later calls
            // return the existing instance and ignore it.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: HomeModel(api).also { INSTANCE = it }
            }
        }

        /**
         * Same as getInstance with the default GeneralApiService.
         */
        fun getDefaultInstance(): HomeModel {
            return getInstance()
        }
    }

}
