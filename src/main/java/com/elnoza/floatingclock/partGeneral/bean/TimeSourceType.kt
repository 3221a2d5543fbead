package com.elnoza.floatingclock.partGeneral.bean

/** 时间源类型 */
enum class TimeSourceType {

    /** 固定时间 */
    Fixed,

    /** 预设时间源 */
    Preset,

    /** 自定义时间 */
    Custom

}
