/*
 * Finds which app store on the device should show this app's store page and opens it, either to
 * rate the app or to update it. queryMarketApps asks the package manager which activities can open
 * the store details URI. findMarketApp matches those packages against the store list from
 * AppConfigRepository, trying the current channel's entry first. rateApp and launchMarketApp turn
 * that match into an intent, and startMarketIntent is the shared launcher that ties an intent to
 * one store package and shows a toast when it fails. Version-code checks let rateApp use a direct
 * comment URI only on store versions that are new enough.
 */
package com.elnoza.floatingclock.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import com.elnoza.base.ext.FloatingSizeHelper
import com.elnoza.base.ext.fastMap
import com.elnoza.base.ext.isSdkAtLeast
import com.elnoza.clock.R
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.config.AppChannel
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import toast.ToastUtil
import logging.tryOrNull
object AppMarketHelper {
    val instance get() = this

    private const val marketDetailsUrl = "market://details?id=com.elnoza.clock"

    /**
     * Computed once, on the first read of isZhuoyiInstalled, and cached for the life of the
     * process, so a store installed after that read is not noticed.
     */
    private val zhuoyiInstalledLazy = lazy { isZhuoyiAppStoreInstalled() }

    private fun isZhuoyiAppStoreInstalled(): Boolean =
        queryMarketApps().any { it.packageName.startsWith("com.zhuoyi.appstore") }

    /**
     * A null or empty packageName shows the no-market toast and launches nothing. configIntent
     * runs after the package and flags are set, so a caller can add extras or override them.
     */
    fun startMarketIntent(
        context: Context? = MyApplication.instance,
        packageName: String?,
        uri: String = marketDetailsUrl,
        action: String = Intent.ACTION_VIEW,
        configIntent: Intent.() -> Unit = {},
    ) {
        val ctx = context ?: MyApplication.instance
        if (packageName.isNullOrEmpty()) {
            ToastUtil.show(R.string.errorNoMarket)
            return
        }
        val intent =
            Intent(
                action,
                Uri.parse(uri),
            ).apply {
                setPackage(packageName)
                // Starting an activity from a non-Activity context needs NEW_TASK. With an
                // Activity context the store opens in the caller's task.
                if (ctx !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        intent.configIntent()
        // If tryOrNull yields null, the jump-failed toast is shown instead.
        ctx.tryOrNull { startActivity(intent) } ?: ToastUtil.show(R.string.errorUriJump)
    }

    /**
     * The channel of the config entry that findMarketApp matched picks the URI. When nothing
     * matched, mi is null, the when falls to else, and the no-market toast is shown.
     */
    fun rateApp() {
        val mi = findMarketApp()
        when (mi?.info?.channel) {
            AppChannel.CHANNEL_HUAWEI -> {
                // Only this exact package gets the dedicated detail intent. Any other package
                // listed for the same channel gets the plain details URI.
                if (mi.packageName == "com.huawei.appmarket") {
                    openHuaweiAppDetail()
                } else {
                    startMarketIntent(MyApplication.instance, mi.packageName)
                }
            }
            AppChannel.CHANNEL_VIVO -> {
                startMarketIntent(
                    MyApplication.instance,
                    mi.packageName,
                    "$marketDetailsUrl&th_name=need_comment",
                )
            }
            AppChannel.CHANNEL_OPPO -> {
                // The comment URI is used only when that store's version code is at or above the
                // minimum. A package that is missing or unreadable gives null, counts as too old,
                // and falls back to the details page.
                val url =
                    if (isVersionAtLeast("com.heytap.market", 84000L)) {
                        "oaps://mk/developer/comment?pkg=com.elnoza.clock"
                    } else {
                        marketDetailsUrl
                    }
                // topActivity may be null; startMarketIntent then falls back to the application
                // context and adds NEW_TASK.
                startMarketIntent(AppManager.topActivity, mi.packageName, url)
            }
            AppChannel.CHANNEL_XIAOMI -> {
                startMarketIntent(
                    MyApplication.instance,
                    mi.packageName,
                    "$marketDetailsUrl&back=true",
                )
            }
            AppChannel.CHANNEL_SAMSUNG -> {
                startMarketIntent(MyApplication.instance, mi.packageName)
            }
            AppChannel.CHANNEL_HONOR -> {
                val url =
                    if (isVersionAtLeast("com.hihonor.appmarket", 160036301L)) {
                        "market://comment?id=com.elnoza.clock"
                    } else {
                        marketDetailsUrl
                    }
                startMarketIntent(MyApplication.instance, mi.packageName, url)
            }
            AppChannel.CHANNEL_TENCENT -> {
                startMarketIntent(MyApplication.instance, mi.packageName)
            }
            else -> {
                ToastUtil.show(R.string.errorNoMarket)
            }
        }
    }

    /**
     * Candidates are the current channel's config entry first, then every other entry in config
     * order. Each candidate returns its first listed package that is installed. Example: current
     * entry lists [a, b], another lists [c], installed are [b, c], so the result is MarketInfo(b,
     * current entry). With no config the result is null.
     */
    fun findMarketApp(): MarketInfo? =
        queryMarketApps().fastMap { it.packageName }.let { inList ->
            val candidates =
                buildList {
                    val cfg = AppConfigRepository.getVersionCtrl()?.marketLastest
                    val current =
                        cfg?.firstOrNull { it.channel == AppChannel.getCurrentChannel() }
                    if (current != null) {
                        add(current)
                    }
                    AppConfigRepository.getVersionCtrl()?.marketLastest
                        ?.filter { it.channel != AppChannel.getCurrentChannel() }
                        ?.let { addAll(it) }
                }
            candidates.firstNotNullOfOrNull { candidate ->
                candidate.packageName.firstOrNull { it in inList }?.let { pkg ->
                    MarketInfo(pkg, candidate)
                }
            }
        }

    fun hasMarketApp(): Boolean = findMarketApp() != null

    /**
     * On P and later this reads longVersionCode, and on older versions versionCode. Any exception,
     * such as the package not being installed, gives null.
     */
    fun getPackageVersionCode(packageName: String): Long? {
        return try {
            @Suppress("DEPRECATION")
            val info = MyApplication.instance.packageManager.getPackageInfo(packageName, 0)
            if (isSdkAtLeast(Build.VERSION_CODES.P)) {
                info.longVersionCode
            } else {
                null
            } ?: info.versionCode.toLong()
        } catch (e: Exception) {
            null
        }
    }

    fun isVersionAtLeast(
        packageName: String,
        minVersion: Long,
    ): Boolean = getPackageVersionCode(packageName).let { it != null && it >= minVersion }

    val isZhuoyiInstalled by zhuoyiInstalledLazy

    fun queryMarketApps(): List<MarketApp> {
        val pm = MyApplication.instance.packageManager
        val uri = Uri.parse(marketDetailsUrl)
        val intent =
            Intent(Intent.ACTION_VIEW, uri).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
        // T and later use the flags-object overload; older versions use the int overload. Both
        // pass the same flag value.
        return (
            (
                if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                    pm.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(0x10000L),
                    )
                } else {
                    null
                }
            )
                ?: @Suppress("DEPRECATION")
                pm.queryIntentActivities(intent, 0x10000)
        ).mapNotNull { resolveInfo ->
            (
                resolveInfo.activityInfo?.run {
                    // If the label cannot be loaded, the package name is used as the label.
                    // distinctBy then keeps only the first activity of each package.
                    MarketApp(
                        packageName,
                        tryOrNull { loadLabel(pm).toString() } ?: packageName,
                    )
                }
            )
        }.distinctBy { it.packageName }
    }

    /**
     * Started from the application context, so NEW_TASK is set. Unlike startMarketIntent, this
     * catches no exception, so a failed start reaches the caller.
     */
    fun openHuaweiAppDetail() =
        MyApplication.instance.startActivity(
            Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid")
                .apply {
                    setPackage("com.huawei.appmarket")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("appId", "YOUR_HUAWEI_APP_ID")
                },
        )

    /**
     * Does nothing when there is no version config. When naviToMarket is set and a store matched,
     * it opens the details page in that store. Otherwise it hands updateUrl to canHandleUrl and
     * shows a toast when that returns false.
     */
    fun launchMarketApp() {
        val markets = findMarketApp()?.packageName
        AppConfigRepository.getVersionCtrl()?.let { versionCtrl ->
            if (versionCtrl.naviToMarket && !markets.isNullOrEmpty()) {
                val uri = "market://details?id=com.elnoza.clock".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage(markets) }
                // NEW_TASK is needed because this starts from the application context.
                MyApplication.instance.tryOrNull { this.startActivity(intent.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }) } ?: ToastUtil.show(R.string.errorUriJump)
            } else if (!FloatingSizeHelper.canHandleUrl(versionCtrl.updateUrl, MyApplication.instance)) {
                ToastUtil.show(R.string.errorUriJump)
            }
        }
    }
}
