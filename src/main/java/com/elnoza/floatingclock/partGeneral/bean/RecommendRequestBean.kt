/*
 * Builds the query parameters for the recommendation list. The constructor is private, so
 * instances come only from the two companion factories, which set paging, the category and the
 * orderBy sort clause.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/**
 * 推荐列表请求参数
 *
 */
class RecommendRequestBean private constructor(
    var categoryId: Int?,
    var dataType: Int = 0,
    /**
     * 页码
     */
    var pageNum: Int = 1,
    /**
     * 每页展示数量
     */
    var pageSize: Int = 20,
    /**
     * 按哪个字段排序
     * 用到的字段是scheduled_date，hot
     */
    var orderBy: String? = null,
    var afterFilterNum: Int? = null,var eventType:Int? =null
) : BaseBean() {
    companion object {
        /**
         * Default query: no category, hottest first, ten per page, page 1, dataType 0 and
         * afterFilterNum 1.
         */
        fun createDefault(): RecommendRequestBean{
            return RecommendRequestBean(
                categoryId = null,
                orderBy = "hot desc",
                afterFilterNum = 1,
                pageSize = 10
            )
        }
        fun create(categoryId: Int, dataType: Int, pageNum: Int, pageSize: Int) : RecommendRequestBean{
            // 0 = 按热度降序；1 = 按时间升序
            val orderBy = when (dataType) {
                0 -> "hot desc"
                1 -> "scheduled_date asc"

                else -> null
            }
            // A categoryId of -1 means no category filter and is sent as null; afterFilterNum and
            // eventType stay null here.
            return RecommendRequestBean(if(categoryId == -1) null else categoryId,dataType,pageNum, pageSize,orderBy)
        }
    }

}
