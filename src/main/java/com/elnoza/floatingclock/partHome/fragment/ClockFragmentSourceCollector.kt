/*
 * Passes each SourceBean emitted by the flow, unchanged, to HomeModeSelectHelper.showSource, so
 * the mode selector always shows the most recent emitted value.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partHome.helper.home.HomeModeSelectHelper
import kotlinx.coroutines.flow.FlowCollector

// 处理时间源变化
internal class ClockFragmentSourceCollector(
    private val helper: HomeModeSelectHelper
) : FlowCollector<SourceBean> {

    override suspend fun emit(value: SourceBean) {
        collectSourceBean(value)
    }

    /**
     * Nothing is filtered or transformed here, so repeated or equal beans are each shown again.
     */
    private suspend fun collectSourceBean(bean: SourceBean) {
        helper.showSource(bean)
    }

}
