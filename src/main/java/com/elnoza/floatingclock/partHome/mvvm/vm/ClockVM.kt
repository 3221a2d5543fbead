/*
 * Turns bus events into two flows for the clock screen. Format, text and 12-hour changes go to
 * eventFlow, each wrapped in a StatusResult tagged with a ClockVMStatus. Recommendation items go
 * to recommendFlow. refreshRecommend fetches from HomeModel at most once per interval and caches
 * the first item only if it is scheduled in the future. A refresh-key event replays the cached
 * item instead of fetching.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.base.ext.TimeExt
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import event.EventBus
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.partGeneral.RecommendCache
import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partHome.mvvm.model.HomeModel
import kotlinx.coroutines.flow.SharedFlow

class ClockVM : BaseViewModel() {

    val eventFlow: SharedFlow<StatusResult> = generateSharedFlow<StatusResult>(1)
    val recommendFlow: SharedFlow<RecommendBean> = generateSharedFlow<RecommendBean>(1)

    override fun EventBinder.onEventReceived(): EventBinder? = this
        .bind(EventBus.timeFormatEvent()) { format: ClockTimeFormat ->
            launchEmit(eventFlow, StatusResult(ClockVMStatus.FormatChange, format))
        }
        .bind(EventBus.textEvent()) {
            launchEmit(eventFlow, StatusResult(ClockVMStatus.TextChange, it))
        }
        .bind(EventBus.recommendRefreshKey()) {
            // Replays the cached recommendation without a network request.
            launchEmit(recommendFlow, RecommendCache.getHomeRecommend())
        }
        .bind(EventBus.recommendItemKey()) {
            launchEmit(recommendFlow, it)
        }
        .bind(EventBus.time12HourEvent()) {
            launchEmit(eventFlow, StatusResult(ClockVMStatus.Time12HourChange, it))
        }

    private var lastRefreshTime = 0L
    /**
     * secondsToMillis(1) times 60, so a one-minute window.
     */
    private var refreshInterval = TimeExt.secondsToMillis(1) * 60L

    fun setShowHomeRecomment(value: Boolean) {
        HomeLaunchDialogHelper.setHomeShowHot(value)
    }

    fun refreshRecommend() {
        // Throttle: skip if the last refresh is still within the interval
        if (lastRefreshTime + refreshInterval > TimeExt.currentTimeMillis()) {
            // Example: with the last refresh at 10,000 ms and a 60,000 ms interval, a call at
            // 50,000 returns here, while a call at 70,000 or later proceeds.
            return
        }
        // Stamped before the request starts, so calls inside the window are skipped even while
        // this fetch is still running.
        lastRefreshTime = TimeExt.currentTimeMillis()
        launch {
            recommendFlow.request { HomeModel.getInstance().getHomeRecommend() }
                .formatter {
                    // Only the first entry is used; a null or empty list gives null.
                    val item = it.list?.firstOrNull()
                    // Only recommendations scheduled in the future are cached
                    if (item != null && (item.scheduledTimestamp ?: 0L) > TimeExt.currentTimeMillis()) {
                        RecommendCache.setHomeRecommend(item)
                    }
                    // Passed on even when it is not cached, such as past items or items with no
                    // scheduled time, which count as 0.
                    item
                }
                .launch()
        }
    }
}
