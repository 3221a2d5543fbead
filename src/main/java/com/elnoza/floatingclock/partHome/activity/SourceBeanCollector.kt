/*
 * Reacts to time-source results. Any request status other than Success makes the home ViewModel
 * finish its time-difference step.
 */
package com.elnoza.floatingclock.partHome.activity

import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceStatus

import kotlinx.coroutines.flow.FlowCollector

internal class SourceBeanCollector(private val activity: MainActivity) : FlowCollector<SourceBean> {
    override suspend fun emit(value: SourceBean) {
        // A successful result triggers nothing in this collector.
        if (value.requestStatus != TimeSourceStatus.Success) {
            activity.homeVM.timeDiffComplete()
        }
    }

}
