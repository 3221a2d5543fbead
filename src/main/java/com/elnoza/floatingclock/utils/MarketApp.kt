/*
 * Holds one installed store activity's package name and display label, as built by
 * queryMarketApps.
 */
package com.elnoza.floatingclock.utils

data class MarketApp(
    val packageName: String,
    // 可能是多语言的
    val label: String,
)
