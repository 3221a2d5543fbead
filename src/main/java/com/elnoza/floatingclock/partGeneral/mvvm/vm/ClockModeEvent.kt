package com.elnoza.floatingclock.partGeneral.mvvm.vm

/**
 * @param status 状态：[ClockModeVMStatus]
 * @param payload 状态载荷（如果有）
 */
class ClockModeEvent(val status: ClockModeVMStatus, val payload: Any?)
