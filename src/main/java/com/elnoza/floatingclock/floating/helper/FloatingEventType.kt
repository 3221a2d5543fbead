/*
 * Lists the signals FloatingEventObject sends to onFloatingEvent. Several different handlers send
 * RefreshSub, RefreshMain and ButtonChange.
 */
package com.elnoza.floatingclock.floating.helper

enum class FloatingEventType {
    Finish,
    Font,
    Color,
    Size,
    TimeFormat,
    Watermark,
    Text,

    RefreshSub,

    LimitSystemBars,

    FloatContent,

    RefreshMain,

    // 倒计时暂停
    CountDownPause,
    // 控制按钮因为状态变化
    ButtonChange,
    // 控制12小时制
    Time12Hour,
}
