/*
 * Pairs the installed store package that findMarketApp chose with the config entry it came from;
 * rateApp switches on that entry's channel.
 */
package com.elnoza.floatingclock.utils

import com.elnoza.floatingclock.partGeneral.bean.MarketLastestBean

data class MarketInfo(
    val packageName: String,
    val info: MarketLastestBean,
)
