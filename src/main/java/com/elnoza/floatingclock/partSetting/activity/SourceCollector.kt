/*
 * Whenever a new SourceBean is emitted, redraws the floating preview's common content. The bean
 * itself is not handed to the view, which is only told to refresh.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import kotlinx.coroutines.flow.FlowCollector

class SourceCollector(private val activity: SettingModeActivity) : FlowCollector<SourceBean> {
    override suspend fun emit(value: SourceBean) = collectSource(value)

    /**
     * 设置数据源
     */
    fun collectSource(bean: SourceBean) {
        activity.binding.floatingView.refreshCommonContent()
    }
}
