/*
 * Loads and shows splash ads, keeping one WMSplashAd per activity in a weak cache keyed by the
 * activity's identity hash. The requested size goes into the request extras, and auto-hide is
 * configured there too. loadAd always caches the ad and installs a fresh listener over the
 * caller's callbacks. It then either calls loadAdOnly or returns at once a runnable that shows the
 * ad in the given container. The listener keeps AdManager.activeCount in step, reports
 * AdCloseStatus values and drops the cache entry when done. ON_DESTROY of the activity destroys
 * its cached ad.
 */
package com.elnoza.ad

import android.util.Size
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdManager
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.IWMSplashEyeAd
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdListener
import com.velrilio.sdk.splash.WMSplashAdRequest
import java.lang.ref.WeakReference
import logging.AppLog

object SplashAdUtil : LifecycleEventObserver {
    /**
     * Entries are held weakly; a collected ad reads as null and is recreated by getOrCreateAd.
     */
    private val adCache = hashMapOf<Int, WeakReference<WMSplashAd>>()

    private fun createAd(
        activity: AppCompatActivity,
        isAutoHideAd: Boolean,
        userId: String?,
        size: Size?
    ): WMSplashAd {
        // With a null size, both extras map to null values.
        val ad = WMSplashAd(
            activity,
            WMSplashAdRequest("9847276214799275", userId,
                hashMapOf<String, Any?>(
                    "ad_key_width" to size?.width,
                    "ad_key_height" to size?.height
                )
            ).apply {
                // The flag is inverted: isAutoHideAd true leaves auto-hide enabled.
                setDisableAutoHideAd(!isAutoHideAd)
            }
        )
        val act = activity.lifecycle
        // Removing before adding avoids registering this observer twice on the same lifecycle.
        act.removeObserver(this)
        activity.lifecycle.addObserver(this)

        return ad
    }

    private fun getOrCreateAd(
        activity: AppCompatActivity,
        preLoad: Boolean,
        isAutoHideAd: Boolean,
        userId: String?,
        adContainer: ViewGroup?,
        size: Size?,
        onLoadComplete: ((Runnable?) -> Unit)?,
        onAdClosed: ((Int) -> Unit)?
    ): WMSplashAd {
        val hashCode = System.identityHashCode(activity)
        // A cached ad keeps the isAutoHideAd, userId and size of its first request; later values
        // are ignored while the entry exists.
        val ad = adCache[hashCode]?.get() ?: createAd(activity, isAutoHideAd, userId, size)

        // With preLoad false the entry is removed, so neither ON_DESTROY nor cleanupAds would find
        // this ad.
        if (preLoad)
            adCache[hashCode] = WeakReference(ad)
        else
            adCache.remove(hashCode)

        // Replacing the listener on each call cuts off callbacks from earlier calls and resets
        // adClicked.
        ad.setSplashADListener(object : WMSplashAdListener {
            private var adClicked = false

            override fun onSplashAdSuccessLoad(placementId: String?) {
                AppLog.log("onSplashAdSuccessLoad placementId:${placementId}")
                onLoadComplete?.invoke(buildShowRunnable(ad, adContainer, true))
            }

            override fun onSplashAdSuccessPresent(info: AdInfo?) {
                AppLog.log("onSplashAdSuccessPresent")
                ++AdManager.activeCount
                // 0 marks a splash ad to AdManager.listener, where the interstitial reports 1.
                AdManager.listener?.invoke(0)
            }

            override fun onSplashAdFailToPresent(error: WindMillError?, placementId: String?) {
                AppLog.log(
                    "onSplashAdFailToPresent code:${error?.errorCode}, message:${error?.message}, placementId:${placementId}"
                )
                // A failed presentation yields a null runnable followed by Failed (1).
                onLoadComplete?.invoke(buildShowRunnable(ad, adContainer, false))
                onAdClosed?.invoke(AdCloseStatus.Failed.value)
                adCache.remove(hashCode)
            }

            override fun onSplashAdClicked(info: AdInfo?) {
                AppLog.log("onSplashAdClicked")
                adClicked = true
            }

            override fun onSplashClosed(info: AdInfo?, iwmSplashEyeAd: IWMSplashEyeAd?) {
                AppLog.log("onSplashClosed adInfo:${info != null}, splashEyeAd:${iwmSplashEyeAd != null}")
                --AdManager.activeCount

                // Clicked (2) if a click came before closing, else Closed (0).
                onAdClosed?.invoke(
                    if (adClicked) AdCloseStatus.Clicked.value
                    else AdCloseStatus.Closed.value
                )
                // Dropping the entry makes the next loadAd build a new splash ad.
                adCache.remove(hashCode)
            }

            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                AppLog.log(
                    "onSplashAdFailToLoad code:${error?.errorCode}, message:${error?.message}, placementId:${placementId}"
                )
                onLoadComplete?.invoke(buildShowRunnable(ad, adContainer, false))
                onAdClosed?.invoke(AdCloseStatus.Failed.value)
                adCache.remove(hashCode)
            }
        })
        return ad
    }

    private fun buildShowRunnable(
        ad: WMSplashAd,
        container: ViewGroup?,
        isSuccess: Boolean
    ): Runnable? {
        // Returning null lets callers tell a failed load apart from a showable ad.
        if (!isSuccess) return null
        return Runnable {
            // Readiness and AdManager.isActive are checked at run time, so a late run shows
            // nothing if the ad expired or another ad is on screen.
            if (ad.isReady) {
                if (!AdManager.isActive)
                    ad.showAd(container)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Clearing the listener before destroy stops callbacks from the destroyed ad.
                adCache.remove(System.identityHashCode(source))?.get()?.let { ad ->
                    ad.setSplashADListener(null)
                    ad.destroy()
                }
            }
            else -> {}
        }
    }

    fun cleanupAds() {
        if (!AdManager.initialized) return
        // The copy allows removal from adCache while iterating; collected or not-ready ads are
        // dropped, and ready ones are kept.
        val cachedAdCache = hashMapOf<Int, WeakReference<WMSplashAd>>().apply { putAll(adCache) }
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
        adContainer: ViewGroup?,
        isAutoHideAd: Boolean,
        size: Size?,
        onLoadComplete: ((Runnable?) -> Unit)?,
        onAdClosed: ((Int) -> Unit)?
    ) {
        if (!AdManager.initialized) {
            // The caller's runnable only reports Skipped (3), so the splash flow can still
            // continue.
            onLoadComplete?.invoke(Runnable { onAdClosed?.invoke(AdCloseStatus.Skipped.value) })
            return
        }

        val ad = getOrCreateAd(
            activity, true, isAutoHideAd, userId, adContainer, size, onLoadComplete, onAdClosed
        )
        // loadAdOnly loads without showing; the ad appears only when the caller runs the runnable
        // delivered by onSplashAdSuccessLoad.
        if (!ad.isReady) {
            ad.loadAdOnly()
            return
        }

        onLoadComplete?.invoke(buildShowRunnable(ad, adContainer, true))
    }
}
