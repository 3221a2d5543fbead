/*
 * Holds the system splash screen until a splash ad ends, a three-second timeout fires, or the app
 * exits for lack of agreement. install registers this lifecycle observer and installs the splash;
 * ON_CREATE then runs setupSplash, and every end path goes through setFinished, whose flag the
 * keep-on-screen condition reads.
 */
package com.elnoza.floatingclock.partHome.helper.home

import android.util.Size
import android.view.ViewGroup

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.elnoza.base.ext.postDelay
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partGeneral.helper.ConsentHelper
import com.elnoza.floatingclock.utils.AdManager
import com.elnoza.mvvm.extend.launch

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import navigation.ActivityNavigator

class SplashHelper(
    private val activity: BaseActivity,
    private val onSplashEnd: () -> Unit
) : LifecycleEventObserver {

    private var splashScreen: SplashScreen? = null
    private var finished = false
    private var job: Job? = null

    /**
     * 保持启动页，直到广告结束、超时或退出
     */
    private fun setupSplash() {
        val splashScreen = splashScreen ?: return
        ConsentHelper.checkConsent(activity, false) {
            // The timeout and the ad start only after agreement; otherwise the app exits after 500
            // ms and the splash is released.
            if (CacheData.agreedToAgreement) {
                job = activity.launch {
                    // Fallback: after 3000 ms the splash ends and AdManager is told, even if the
                    // ad never reports back.
                    delay(3 * 1000L)
                    setFinished(true)
                    job = null
                    AdManager.onSplashDone()
                }
                // Whichever of ad end or timeout comes first wins; ad show end cancels the timeout
                // so its onSplashDone is skipped, while dismiss end only releases the splash.
                AdManager.preloadSplashAd(
                    activity = activity,
                    forceAd = null,
                    alone = true,
                    reqTargetSize = Size(activity.screenWidth, activity.screenHeight),
                    onAdShowEnd = {
                        setFinished(true)
                        job?.cancel()
                        job = null
                    },
                    onAdDismissEnd = {
                        setFinished(true)
                    }
                )
            } else {
                (activity.window.decorView as ViewGroup).postDelay(delayMills = 500L) {
                    ActivityNavigator.exitApp(activity)
                    setFinished(true)
                }
            }
        }
        // Re-checked by the splash screen, which stays up while finished is false.
        splashScreen.setKeepOnScreenCondition { !finished }
    }

    private fun setFinished(value: Boolean) {
        // Repeat calls are ignored, so onSplashEnd runs once even if the ad callbacks and the
        // timeout all fire.
        if (value != finished) {
            finished = value
            if (value) onSplashEnd()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> setupSplash()
            Lifecycle.Event.ON_DESTROY -> {
                activity.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    fun install() {
        activity.lifecycle.addObserver(this)
        splashScreen = activity.installSplashScreen()
    }
}
