package com.elnoza.floatingclock.partSplash.helper

import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.PlayableInstance

/**
 * Rive 动画的开始与结束回调
 */
interface RiveAnimeListener : RiveFileController.Listener {
    fun onAnimationStart(animation: PlayableInstance) {}

    fun onAnimationEnd(animation: PlayableInstance) {}

    override fun notifyPlay(animation: PlayableInstance) = onAnimationStart(animation)

    override fun notifyStop(animation: PlayableInstance) = onAnimationEnd(animation)
}
