package com.elnoza.floatingclock.partGeneral.bean

/** 服务器 - 时间源内容 */
data class TimeSourceServerBean(
    /** 分类列表 */
    var items: List<TimeSourceCategoryBean>? = null
) : ServerJsonBean()
