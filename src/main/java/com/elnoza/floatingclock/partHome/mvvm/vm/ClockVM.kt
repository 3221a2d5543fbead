package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.base.ext.TimeExt
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.partGeneral.RecommendCache
import com.elnoza.floatingclock.partGeneral.RecommendSettingUtil
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partHome.mvvm.model.HomeModel
import kotlinx.coroutines.flow.SharedFlow

class ClockVM : BaseViewModel() {

    val eventFlow: SharedFlow<StatusResult> = generateSharedFlow<StatusResult>(1)
    val recommendFlow: SharedFlow<RecommendBean> = generateSharedFlow<RecommendBean>(1)

    override fun EventBinder.onEventReceived(): EventBinder? = this
        .bind(EventKeys.EventBus.formatChangeKey()) { format: ClockTimeFormat ->
            launchEmit(eventFlow, StatusResult(ClockVMStatus.FormatChange, format))
        }
        .bind(EventKeys.EventBus.textChangeKey()) {
            launchEmit(eventFlow, StatusResult(ClockVMStatus.TextChange, it))
        }
        .bind(EventKeys.EventBus.recommendRefreshKey()) {
            launchEmit(recommendFlow, RecommendCache.latestRecommend())
        }
        .bind(EventKeys.EventBus.recommendItemKey()) {
            launchEmit(recommendFlow, it)
        }
        .bind(EventKeys.EventBus.time12HourKey()) {
            launchEmit(eventFlow, StatusResult(ClockVMStatus.Time12HourChange, it))
        }

    private var lastRefreshTime = 0L
    private var refreshInterval = TimeExt.secondsToMillis(1) * 60L

    fun setShowHomeRecomment(value: Boolean) {
        RecommendSettingUtil.setHomeShowHot(value)
    }

    fun refreshRecommend() {
        // Throttle: skip if the last refresh is still within the interval
        if (lastRefreshTime + refreshInterval > TimeExt.currentTimeMillis()) {
            return
        }
        lastRefreshTime = TimeExt.currentTimeMillis()
        launch {
            request(recommendFlow) { HomeModel.getInstance().getHomeRecommend() }
                .formatter {
                    val item = it.list?.firstOrNull()
                    // Only recommendations scheduled in the future are cached
                    if (item != null && (item.scheduledTimestamp ?: 0L) > TimeExt.currentTimeMillis()) {
                        RecommendCache.saveRecommend(item)
                    }
                    item
                }
                .launch()
        }
    }
}
