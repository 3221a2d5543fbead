/*
 * Reacts to the running flag by updating the start button text and refreshing the notification
 * type. Then, only when the flag is true, it may start one delayed prompt chosen from cached
 * counters.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.dialog.MarketDialogStatus
import com.elnoza.mvvm.extend.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RunningFlowCollector(
    private val fragment: ClockFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = with(fragment) {
        setStartButtonText(value)
        homeNotifyHelper.refreshNotifyType()
        if (value) {
            // The first match wins. A floatingDialogOpenCount of 0 or 1 starts the tutorial. A
            // count of 3 with marketDialogStatus NeverShow starts the market rank dialog. A count
            // of 3 with any other status does nothing.
            when {
                CacheData.instance.floatingDialogOpenCount <= 1 -> {
                    launch { showTutorialAfterDelay() }
                }

                CacheData.instance.floatingDialogOpenCount >= 2
                        && CacheData.instance.marketDialogStatus == MarketDialogStatus.NeverShow -> {
                    launch { openMarketRankAfterDelay() }
                }

                else -> {
                    // DO NOTHING
                }
            }
        }
    }
}
