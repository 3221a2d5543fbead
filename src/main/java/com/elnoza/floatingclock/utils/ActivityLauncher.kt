/*
 * Decides whether and when to show splash and interstitial ads, and gates every request on the
 * user not being a VIP. Most paths also check a cooldown. Show times are written only through the
 * listener that initAdSdk registers with AdManager. isSplashDue and isInterstitialDue compare
 * those times against adIntervalMillis, but only once both open counters in CacheData exceed one.
 * Callers learn the outcome through an AdCloseStatus callback. addView receives a Runnable from
 * the ad utilities, or, for VIP users on some paths, a Runnable that reports Skipped.
 * showAdOnResume combines both ad types for the resumed top activity.
 */
package com.elnoza.floatingclock.utils

import android.util.Size
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import com.elnoza.ad.AdCloseStatus
import com.elnoza.ad.InterstitialAdUtil
import com.elnoza.ad.SplashAdUtil
import com.elnoza.base.ext.elapsedRealtime
import com.elnoza.base.ext.isAnnotatedWith
import com.elnoza.base.ext.minutes
import com.elnoza.common.base.AppManager
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.user.UserData

object ActivityLauncher {
    val instance get() = this

    /**
     * Both timestamps are on the elapsedRealtime clock. Zero means no show has been recorded, so
     * the due check passes once elapsedRealtime itself reaches adIntervalMillis.
     */
    private var lastSplashShowTime: Long = 0
    private var lastInterstitialShowTime: Long = 0

    /**
     * Passed as userId to the ad utilities. It stays null until setAdChannel is called.
     */
    private var adChannel: String? = null

    /**
     * Sixty times one minute. The field is mutable, so the shared cooldown for both ad types can
     * be changed at runtime.
     */
    var adIntervalMillis: Long = 60 * 1.minutes

    /**
     * Maps the listener's type code to a timestamp: 0 is splash and 1 is interstitial. Any other
     * code is ignored.
     */
    private fun recordAdShowTime(type: Int) {
        when (type) {
            0 -> lastSplashShowTime = elapsedRealtime
            1 -> lastInterstitialShowTime = elapsedRealtime
        }
    }

    /**
     * Converts the raw close code with AdCloseStatus.fromValue before invoking. A null callback
     * means nothing happens.
     */
    private fun notifyAdStatus(onStatusChanged: ((AdCloseStatus) -> Unit)?, type: Int) {
        onStatusChanged?.invoke(AdCloseStatus.fromValue(type))
    }

    fun dismissAd() {
        SplashAdUtil.cleanupAds()
    }

    fun updateAdConfig() {
        AdManager.preloadAds()
    }

    /**
     * Resets the top activity's immersion bar before reporting, so the callback runs with the bar
     * already restored.
     */
    private fun resetImmersionThenCallback(onStatusChanged: ((AdCloseStatus) -> Unit)?, type: Int) {
        AppManager.topActivity?.resetImmersionBar()
        onStatusChanged?.invoke(AdCloseStatus.fromValue(type))
    }

    private fun invokeSkippedCallback(onStatusChanged: ((AdCloseStatus) -> Unit)?) {
        onStatusChanged?.invoke(AdCloseStatus.Skipped)
    }

    /**
     * Used on the VIP path of showInterstitialAdOnly. It only runs if addView runs the Runnable it
     * was given.
     */
    private fun invokeSkippedCallbackLater(onStatusChanged: ((AdCloseStatus) -> Unit)?) {
        onStatusChanged?.invoke(AdCloseStatus.Skipped)
    }

    private fun notifyAdStatusDirect(onStatusChanged: ((AdCloseStatus) -> Unit)?, type: Int) {
        onStatusChanged?.invoke(AdCloseStatus.fromValue(type))
    }

    private fun isProhibitedActivity(it: BaseActivity<*>): Boolean {
        return it.isAnnotatedWith(ProhibitAD::class.java)
    }

    private fun resetImmersionOnClose(activity: BaseActivity<*>?, status: AdCloseStatus) {
        activity?.resetImmersionBar()

    }

    /**
     * A splash is due only when both counters exceed one (for example openCount 2 and
     * floatingDialogOpenCount 2) and adIntervalMillis has passed since lastSplashShowTime. With
     * either counter at 1 it returns false, whatever the time.
     */
    private fun isSplashDue(): Boolean {
        val strongMode =
            CacheData.openCount > 1L && CacheData.floatingDialogOpenCount > 1
        if (!strongMode) return false
        return elapsedRealtime - lastSplashShowTime >= adIntervalMillis
    }

    /**
     * Same rule as isSplashDue, but measured from lastInterstitialShowTime, so the two cooldowns
     * run independently.
     */
    private fun isInterstitialDue(): Boolean {
        val strongMode =
            CacheData.openCount > 1L && CacheData.floatingDialogOpenCount > 1
        if (!strongMode) return false
        return elapsedRealtime - lastInterstitialShowTime >= adIntervalMillis
    }

    fun initAdSdk(channel: String) {
        // VIP users skip both SDK init and listener registration, so no show times are recorded
        // for them.
        if (UserData.isVip()) return
        AdManager.initSdk(channel)
        AdManager.registerListener { type -> recordAdShowTime(type as Int) }
    }

    fun setAdChannel(channel: String?) {
        adChannel = channel
    }

    fun showInterstitialAd(
        activity: AppCompatActivity,
        addView: ((Runnable?) -> Unit)? = null,
        onStatusChanged: ((AdCloseStatus) -> Unit)? = null,
    ) {
        // Reports Skipped synchronously, either for VIP users or while the interstitial cooldown
        // is running. Otherwise the ad closes through resetImmersionThenCallback.
        if (UserData.isVip()) {
            onStatusChanged?.invoke(AdCloseStatus.Skipped)
            return
        }
        if (!isInterstitialDue()) {
            onStatusChanged?.invoke(AdCloseStatus.Skipped)
            return
        }
        InterstitialAdUtil.requestAd(
            activity = activity,
            userId = adChannel,
            onLoadComplete = addView,
            onAdClosed = { type: Int ->
                resetImmersionThenCallback(onStatusChanged, type)
            },
        )
    }

    /**
     * Unlike showInterstitialAd, this checks no cooldown and calls loadAd. For VIP users, Skipped
     * is reported only inside the Runnable handed to addView, so with a null addView nothing is
     * reported.
     */
    fun showInterstitialAdOnly(
        activity: AppCompatActivity,
        addView: ((Runnable?) -> Unit)? = null,
        onStatusChanged: ((AdCloseStatus) -> Unit)? = null,
    ) {
        if (UserData.isVip()) {
            addView?.invoke(Runnable {
                invokeSkippedCallbackLater(onStatusChanged)
            })
            return
        }
        InterstitialAdUtil.loadAd(
            activity = activity,
            userId = adChannel,
            onLoadComplete = addView,
            onAdClosed = { type: Int ->
                notifyAdStatusDirect(onStatusChanged, type)
            },
        )
    }

    fun showSplashAd(
        activity: AppCompatActivity,
        parentView: ViewGroup?,
        isShowSkip: Boolean,
        size: Size?,
        addView: ((Runnable?) -> Unit)?,
        onStatusChanged: ((AdCloseStatus) -> Unit)?,
    ) {
        // The VIP path defers Skipped through addView, while a cooldown miss reports Skipped at
        // once. isShowSkip is passed on as isAutoHideAd.
        if (UserData.isVip()) {
            addView?.invoke(Runnable {
                invokeSkippedCallback(onStatusChanged)
            })
            return
        }
        if (!isSplashDue()) {
            onStatusChanged?.invoke(AdCloseStatus.Skipped)
            return
        }
        SplashAdUtil.loadAd(
            activity = activity,
            userId = adChannel,
            adContainer = parentView,
            isAutoHideAd = isShowSkip,
            size = size,
            onLoadComplete = addView,
            onAdClosed = { type: Int ->
                notifyAdStatus(onStatusChanged, type)
            },
        )
    }

    /**
     * Returns early unless the user is not a VIP, at least one ad type is due, the top activity
     * has resumed, and no activity in AppManager is annotated with ProhibitAD.
     */
    fun showAdOnResume() {
        if (UserData.isVip()) return
        val canSplash = isSplashDue()
        val canInterstitial = isInterstitialDue()
        if (!canSplash && !canInterstitial) return
        val topActivity = AppManager.topActivity ?: return
        if (!topActivity.hasResumed) return
        if (AppManager.hasActivity { isProhibitedActivity(it) }) return

        // Only the first runnable handed over by either ad gets run
        var executed = false
        // A null runnable leaves executed false, so a later non-null runnable from the other ad
        // can still run.
        fun onAddView(runnable: Runnable?) {
            if (!executed) {
                runnable?.let {
                    executed = true
                    it.run()
                }
            }
        }

        // Both ad types share this handler. It resets immersion on the activity captured when this
        // method started.
        fun onStatusChanged(status: AdCloseStatus) {
            resetImmersionOnClose(topActivity, status)
        }
        // The due checks run again here, so both ads are requested when both cooldowns have
        // elapsed. The executed flag then lets only one addView runnable run.
        if (isSplashDue()) {
            showSplashAd(
                activity = topActivity,
                parentView = null,
                isShowSkip = true,
                size = null,
                addView = ::onAddView,
                onStatusChanged = ::onStatusChanged,
            )
        }
        if (isInterstitialDue()) {
            showInterstitialAdOnly(
                activity = topActivity,
                addView = ::onAddView,
                onStatusChanged = ::onStatusChanged,
            )
        }
    }
}
