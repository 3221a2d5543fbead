package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean

/**
 * Bean that pairs a countdown notification type with its mutable CountdownBy schedule.
 */
class CountDownNotificationInfo (
    val type: CountdownNotificationType,

    var by: CountdownBy
): BaseBean()
