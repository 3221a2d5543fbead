/*
 * Describes a market's latest release, defaulting to an empty market, no packages and version
 * zero.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.config.AppChannel

data class MarketLastestBean(
    val market: String = "",
    val packageName: List<String> = listOf(),
    val version: Long = 0,
) : BaseBean(){
    /**
     * Recomputed from market through AppChannel.findById on every read.
     */
    val channel: AppChannel
        get() = AppChannel.findById(market)
}
