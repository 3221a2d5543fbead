/*
 * Holds app-wide ad state and sets up the WindMill ad SDK. initSdk marks the manager initialized,
 * sets SDK flags, registers a per-network init listener, then supplies per-network configs and
 * starts the SDK with the channel as custom data. The listener is registered before startWithAppId
 * so that its onNetworkInitBefore hook can change a network's builder before that network starts.
 * activeCount and listener are shared state for other code, and preloadAds only calls cleanup on
 * the splash and interstitial helpers.
 */
package app.ads

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTCustomController
import com.elnoza.ad.InterstitialAdUtil
import com.elnoza.ad.SplashAdUtil
import com.elnoza.base.BaseApplication
import com.velrilio.sdk.WMAdnInitConfig
import com.velrilio.sdk.WMNetworkConfig
import com.velrilio.sdk.WMNetworkInitListener
import com.velrilio.sdk.WindMillAd
import logging.AppLog

object AdManager {
    /**
     * 广告sdk是否已初始化
     */
    var initialized: Boolean = false
        private set

    /**
     * Only registerListener sets this, and each call replaces the earlier callback. It stays null
     * until the first call.
     */
    var listener: ((Any?) -> Unit)? = null
        private set

    /**
     * Negative results are clamped to 0, so an extra decrement does no harm: 1 minus 2 gives -1,
     * which is stored as 0, and isActive turns false.
     */
    var activeCount: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
        }
    val isActive: Boolean get() = activeCount != 0

    val windMill: WindMillAd by lazy { WindMillAd.sharedAds() }


    fun preloadAds() {
        SplashAdUtil.cleanupAds()
        InterstitialAdUtil.cleanupAds()
    }

    fun registerListener(listener: (Any?) -> Unit) {
        this.listener = listener
    }

    /**
     * 初始化广告sdk
     */
    fun initSdk(channel: String) {
        initialized = true
        windMill.setAdult(true)
        windMill.setPersonalizedAdvertisingOn(true)
        windMill.setDebugEnable(false)
        windMill.setNetworkInitListener(object : WMNetworkInitListener {
            override fun onNetworkInitBefore(channelID: Int, initInstance: Any?) {
                AppLog.log("AD Init: onNetworkInitBefore channelId:$channelID, initInstance:${initInstance}")
                // Only for channels 13 and 22 is the init instance cast to TTAdConfig.Builder. If
                // the cast fails, the exception is logged, builder becomes null and the custom
                // controller is skipped, so network init still goes on.
                if (channelID == 13 || channelID == 22) {
                    val builder = try {
                        initInstance as TTAdConfig.Builder
                    } catch (e: Exception) {
                        AppLog.error(e, "AppLog_tryOrNull")
                        e.printStackTrace()
                        null
                    }
                    builder?.customController(object :
                        TTCustomController() {
                        // The privacy config returned to the SDK is always this fixed single-entry
                        // map.
                        override fun userPrivacyConfig(): Map<String, String> {
                            return mapOf("mcod" to "0")
                        }
                    })
                }
            }

            override fun onNetworkInitSuccess(channelID: Int) {
                AppLog.log("AD Init: onNetworkInitSuccess channelId:$channelID")
            }

            override fun onNetworkInitFailed(channelID: Int, errorCode: Int, errorMsg: String?) {
                AppLog.log("AD Init: onNetworkInitFailed channelId:$channelID, errorCode:$errorCode, errorMsg:$errorMsg")
            }
        })


        WindMillAd.sharedAds().apply {
            setInitNetworkConfig(WMNetworkConfig.Builder()
                .addInitConfig(WMAdnInitConfig(9, "YOUR_APP_ID", "YOUR_APP_KEY"))
                .addInitConfig(WMAdnInitConfig(22, "YOUR_ADN_22_APP_ID"))
                .addInitConfig(WMAdnInitConfig(35, "YOUR_ADN_35_APP_ID"))
                .addInitConfig(WMAdnInitConfig(28, "YOUR_ADN_28_APP_ID"))
                .addInitConfig(WMAdnInitConfig(41, "YOUR_ADN_41_APP_ID"))
                .addInitConfig(WMAdnInitConfig(16, "YOUR_ADN_16_APP_ID"))
                .build()
            )
            startWithAppId(BaseApplication.instance, "YOUR_APP_ID", object : WindMillAd.WindMillAdInitListener {
                override fun onInitSuccess() {
                    AppLog.log("AD Init: onInitSuccess")
                }

                override fun onInitFailed(code: Int, message: String?) {
                    AppLog.log("AD Init: onInitFailed $code $message")
                }

            })

            setWxOpenAppId("YOUR_WX_OPEN_APP_ID")

            // The channel passed to initSdk is sent as the user_source custom value, after
            // startWithAppId has already been called.
            WindMillAd.sharedAds().initCustomMap(mapOf("user_source" to channel))
        }
    }
}
