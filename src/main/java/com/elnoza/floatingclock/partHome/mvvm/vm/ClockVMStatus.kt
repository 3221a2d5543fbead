package com.elnoza.floatingclock.partHome.mvvm.vm

internal enum class ClockVMStatus {
    FormatChange,
    Time12HourChange,
    TextChange,
}
