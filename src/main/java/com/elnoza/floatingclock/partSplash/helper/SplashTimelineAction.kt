/*
 * Actions that SplashTimeline returns and SplashHelper.dispatchAction carries out. None means
 * nothing happens for that event.
 */
package com.elnoza.floatingclock.partSplash.helper

sealed interface SplashTimelineAction {

    data object None : SplashTimelineAction

    /**
     * 启动动画2
     */
    data object StartAnimation2 : SplashTimelineAction

    /**
     * 展示广告
     */
    data object ShowAd : SplashTimelineAction

    /**
     * 结束
     */
    data object FinishSplash : SplashTimelineAction

    /**
     * 兜底提示（显示返回首页按钮）
     */
    data object ShowReturnHome : SplashTimelineAction
}
