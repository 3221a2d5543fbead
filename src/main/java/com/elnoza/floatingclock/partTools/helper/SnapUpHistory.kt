/*
 * Stores one simulation attempt: its mode, click offset, click time and target time.
 */
package com.elnoza.floatingclock.partTools.helper

import com.elnoza.common.bean.BaseBean

class SnapUpHistory(
    val type: SimulationType,
    val diff: Long?,
    val clickTime: Long?,
    val eventTime: Long
) : BaseBean()
