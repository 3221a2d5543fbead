/*
 * Groups time sources under a category id and name. sources defaults to an empty list, not null.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class TimeSourceCategoryBean(
    /** id */
    var categoryId: String? = null,
    /** 名称 */
    var categoryName: String? = null,

    /** 分类下的时间源列表 */
    var sources: List<SourceBean> = emptyList()
) : BaseBean()
