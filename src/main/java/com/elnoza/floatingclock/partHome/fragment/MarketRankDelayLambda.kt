/*
 * Waits one second, then shows MarketRankDialog only if the fragment still has an activity.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.dialog.MarketRankDialog
import kotlinx.coroutines.delay

internal suspend fun ClockFragment.openMarketRankAfterDelay() {
    delay(1000)
    activity?.let { MarketRankDialog.show(it) }
}
