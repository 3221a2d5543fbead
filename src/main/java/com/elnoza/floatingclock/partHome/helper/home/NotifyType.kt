package com.elnoza.floatingclock.partHome.helper.home

/**
 * Notice kinds HomeNotifyHelper can show; None hides the bar.
 */
enum class NotifyType {
    None,
    Battery
}
