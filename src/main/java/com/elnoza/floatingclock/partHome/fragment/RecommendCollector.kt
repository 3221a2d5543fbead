/*
 * Refreshes the fragment's event helper on every RecommendBean. The bean itself is ignored, so
 * each emission causes one refresh().
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendCollector(
    private val fragment: ClockFragment,
) : FlowCollector<RecommendBean> {
    override suspend fun emit(value: RecommendBean) = with(fragment) {
        homeEventHelper.refresh()
    }
}
