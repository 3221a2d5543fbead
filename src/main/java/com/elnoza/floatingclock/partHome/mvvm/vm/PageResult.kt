/*
 * Carries one loaded page of recommendation beans together with the request's refresh flag, type,
 * category and end flag.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.floatingclock.partGeneral.bean.RecommendBean

class PageResult(
    val list: List<RecommendBean>,
    val isRefresh: Boolean,
    val type: Int,
    val categaryId: Int,
    val isEnd: Boolean
) {
}
