/*
 * Kinds of change carried in StatusResult on ClockVM's eventFlow.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

enum class ClockVMStatus {
    FormatChange,
    Time12HourChange,
    TextChange,
}
