/*
 * Stages of the splash timeline, from Init through both animation windows and the ad wait to one
 * of two terminal stages.
 */
package com.elnoza.floatingclock.partSplash.helper

enum class SplashTimelineStage {

    /**
     * 初始状态，等待动画1开始。
     */
    Init,

    /**
     * 动画1播放中（时间窗口内）。
     */
    Anim1Window,

    /**
     * 等待动画1播放结束。
     */
    Anim1AwaitEnd,

    /**
     * 动画2播放中（时间窗口内）。
     */
    Anim2Window,

    /**
     * 等待广告结果回调。
     */
    WaitingAdResult,

    /**
     * 广告展示中。
     */
    AdShowing,

    /**
     * 流程结束（终态）。
     */
    Finished,

    /**
     * 不支持，直接终止（终态）。
     */
    Unsupported;

    /**
     * True only for Finished and Unsupported, the stages that end the flow.
     */
    val isTerminal: Boolean
        get() = this == Finished || this == Unsupported
}
