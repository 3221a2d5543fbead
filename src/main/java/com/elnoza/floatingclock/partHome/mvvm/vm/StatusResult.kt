/*
 * Pairs a ClockVMStatus with an optional value of any type.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

class StatusResult(
    val status: ClockVMStatus,
    val value: Any?
) {
}
