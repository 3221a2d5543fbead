/*
 * One step of a loop countdown: its title, type and duration.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.common.bean.BaseBean

data class CountLoopInfo(
    var title: String,
    var countdownType: LoopType,
    var time: Long,
) : BaseBean()
