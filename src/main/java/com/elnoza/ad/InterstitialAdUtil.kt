/*
 * Loads and shows interstitial ads, keeping at most one WMInterstitialAd per activity in a weak
 * cache keyed by the activity's identity hash. loadAd reuses or creates that ad and installs a
 * fresh listener around the caller's callbacks. It then either starts loading or hands back a show
 * runnable at once. The listener keeps AdManager.activeCount in step with ads on screen, reports
 * an AdCloseStatus value to onAdClosed, and drops the cache entry once the ad is finished. The
 * object observes each activity's lifecycle so that ON_DESTROY destroys that activity's ad.
 * requestAd wraps loadAd so the ad shows as soon as it is loaded.
 */
package com.elnoza.ad

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdManager
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import com.velrilio.sdk.models.AdInfo
import java.lang.ref.WeakReference
import logging.AppLog

object InterstitialAdUtil : LifecycleEventObserver {
    /**
     * Entries are held weakly, so get() can return null after collection; getOrCreateAd then
     * builds a new ad under the same key.
     */
    private val adCache = hashMapOf<Int, WeakReference<WMInterstitialAd>>()

    private fun createAd(activity: AppCompatActivity, userId: String?): WMInterstitialAd {
        val ad = WMInterstitialAd(
            activity,
            WMInterstitialAdRequest("2444186115676865", userId, hashMapOf())
        )
        val act = activity.lifecycle
        // Removing before adding keeps a single registration of this observer when the same
        // activity creates ads more than once.
        act.removeObserver(this)
        activity.lifecycle.addObserver(this)
        return ad
    }

    private fun getOrCreateAd(
        activity: AppCompatActivity,
        userId: String?,
        onLoadComplete: ((Runnable?) -> Unit)?,
        onAdClosed: ((Int) -> Unit)?
    ): WMInterstitialAd {
        val hashCode = System.identityHashCode(activity)
        // A cached ad keeps the userId it was created with, so a different userId on a later call
        // has no effect until the entry is removed.
        val ad = adCache[hashCode]?.get()
            ?: createAd(activity, userId).also { adCache[hashCode] = WeakReference(it) }

        // Each call replaces the listener, so callbacks given to an earlier loadAd on the same ad
        // are no longer reached, and adClicked starts false again.
        ad.setInterstitialAdListener(object : WMInterstitialAdListener {
            private var adClicked = false

            override fun onInterstitialAdLoadSuccess(placementId: String?) {
                AppLog.log("onInterstitialAdLoadSuccess placementId:${placementId}")
                onLoadComplete?.invoke(buildShowRunnable(ad, activity, true))
            }

            override fun onInterstitialAdPlayStart(info: AdInfo?) {
                AppLog.log("onInterstitialAdPlayStart")
                ++AdManager.activeCount
                // The interstitial reports 1 here; the splash utility reports 0.
                AdManager.listener?.invoke(1)
            }

            override fun onInterstitialAdPlayEnd(info: AdInfo?) {
                AppLog.log("onInterstitialAdPlayEnd")
            }

            override fun onInterstitialAdClosed(info: AdInfo?) {
                AppLog.log("onInterstitialAdClosed")
                --AdManager.activeCount

                // Clicked (2) if a click arrived before closing, otherwise Closed (0).
                onAdClosed?.invoke(
                    if (adClicked) AdCloseStatus.Clicked.value
                    else AdCloseStatus.Closed.value
                )
                // Removing the entry means the next loadAd for this activity creates a new ad
                // instead of reusing a spent one.
                adCache.remove(hashCode)
            }

            override fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?) {
                AppLog.log(
                    "onInterstitialAdPlayError code:${error?.errorCode}, message:${error?.message}, placementId:${placementId}"
                )
                // buildShowRunnable returns null when isSuccess is false, so the caller gets null
                // and then Failed (1).
                onLoadComplete?.invoke(buildShowRunnable(ad, activity, false))
                onAdClosed?.invoke(AdCloseStatus.Failed.value)
                adCache.remove(hashCode)
            }

            override fun onInterstitialAdClicked(info: AdInfo?) {
                AppLog.log("onInterstitialAdClicked")
                adClicked = true
            }

            override fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?) {
                AppLog.log(
                    "onInterstitialAdLoadError code:${error?.errorCode}, message:${error?.message}, placementId:${placementId}"
                )
                onLoadComplete?.invoke(buildShowRunnable(ad, activity, false))
                onAdClosed?.invoke(AdCloseStatus.Failed.value)
                adCache.remove(hashCode)
            }
        })
        return ad
    }

    /**
     * Readiness and AdManager.isActive are checked when the runnable runs, not when it is built,
     * so a delayed run shows nothing if the ad expired or another ad is active.
     */
    private fun buildShowRunnable(ad: WMInterstitialAd, activity: Activity, isSuccess: Boolean): Runnable? {
        if (!isSuccess) return null
        return Runnable {
            if (ad.isReady) {
                if (!AdManager.isActive)
                    ad.show(activity, hashMapOf<String, Any>())
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // The owner is the activity whose identity hash was used as the key in createAd.
                // Clearing the listener first stops callbacks from the ad being destroyed.
                adCache.remove(System.identityHashCode(source))?.get()?.let { ad ->
                    ad.setInterstitialAdListener(null)
                    ad.destroy()
                }
            }
            else -> {}
        }
    }

    fun cleanupAds() {
        if (!AdManager.initialized) return
        // Iterating a copy lets entries be removed from adCache during the loop. Entries whose ad
        // was collected or is not ready are dropped, and only ready ads stay.
        val cachedAdCache = hashMapOf<Int, WeakReference<WMInterstitialAd>>().apply { putAll(adCache) }
        cachedAdCache.forEach {
            if (it.value.get()?.isReady != true) {
                it.value.get()?.destroy()
                adCache.remove(it.key)
            }
        }
    }

    fun loadAd(
        activity: AppCompatActivity,
        userId: String?,
        onLoadComplete: ((Runnable?) -> Unit)?,
        onAdClosed: ((Int) -> Unit)?
    ) {
        if (!AdManager.initialized) {
            // Without SDK initialisation the caller still gets a runnable, and running it reports
            // Skipped (3), so its show path ends in a close callback.
            onLoadComplete?.invoke(Runnable { onAdClosed?.invoke(AdCloseStatus.Skipped.value) })
            return
        }

        val ad = getOrCreateAd(activity, userId, onLoadComplete, onAdClosed)
        // Not ready: the result arrives later through onInterstitialAdLoadSuccess or
        // onInterstitialAdLoadError.
        if (!ad.isReady) {
            ad.loadAd()
            return
        }

        onLoadComplete?.invoke(buildShowRunnable(ad, activity, true))
    }

    fun requestAd(
        activity: AppCompatActivity,
        userId: String?,
        onLoadComplete: ((Runnable?) -> Unit)?,
        onAdClosed: ((Int) -> Unit)?
    ) {
        if (!AdManager.initialized) {
            // Unlike loadAd, no runnable is produced; Skipped is reported straight away.
            onAdClosed?.invoke(AdCloseStatus.Skipped.value)
            return
        }

        // While another ad is active, neither callback is invoked.
        if (AdManager.isActive)
            return

        // Show right after loading, then hand the runnable on to the caller
        loadAd(activity, userId, { runnable ->
            runnable?.run()
            // On a failed load the runnable is null, so nothing is shown and only onAdClosed
            // reports the failure.
            onLoadComplete?.invoke(runnable)
        }, onAdClosed)
    }
}
