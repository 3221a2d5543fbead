/*
 * Kinds of change that ClockModeVM tags onto each ClockModeEvent it emits.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

enum class ClockModeVMStatus {
    ModeChange,
    SubChange,
    MainChange,
    CountdownChange,
}
