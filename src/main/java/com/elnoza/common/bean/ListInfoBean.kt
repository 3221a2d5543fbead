package com.elnoza.common.bean

/**
 * 网络返回的分页数据格式
 */
data class ListInfoBean<T>(
    var hasNextPage: Boolean? = null,
    var list: List<T>? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var total: Int? = null
) : BaseBean()
