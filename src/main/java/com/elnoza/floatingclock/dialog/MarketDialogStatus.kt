package com.elnoza.floatingclock.dialog

/**
 * Stored in CacheData. showIfNeverShown prompts only while the status is NeverShow.
 */
enum class MarketDialogStatus {

    // 未曾显示过
    NeverShow,

    // 显示过但没有再次评价
    Showed,

    // 出现过、并且已经评价过
    Rated,
}
