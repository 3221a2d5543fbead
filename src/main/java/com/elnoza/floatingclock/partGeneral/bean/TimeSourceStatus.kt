package com.elnoza.floatingclock.partGeneral.bean

/** 时间源同步请求状态 */
enum class TimeSourceStatus {
    /** 加载中 */
    Loading,

    /** 成功 */
    Success,

    /** 失败 */
    Error
}
