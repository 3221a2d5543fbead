/*
 * Turns deep links into navigation. parseLink accepts a floatingclock-scheme URI or a web link
 * under /floatingclock/openApp/ and reduces it to a LinkTarget: a route path plus decoded query
 * parameters. navigateTo then matches that path against routerKeys and starts the matching screen
 * or floating-clock action. buildLinkUri goes the other way, building a URI that Router uses and
 * that navigateTo rebuilds when it has to hand a link on to the main screen. Nothing is opened
 * until the user has agreed to the agreement stored in CacheData.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.decodeUriSafe
import com.elnoza.base.ext.getQueryParameterSafe
import com.elnoza.base.ext.toHashMap
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import logging.log
import java.util.Locale
import settings.ClockSettings

/**
 * 深链导航器
 *
 * 从URI - 路由键/参数Map - Activity实例 - 跳转
 *
 * 支持自定义scheme（floatingclock://{page}?key=value）
 * 以及 HTTP(S) 链接（路径 /floatingclock/openApp/{page}?key=value）。
 */
object LinkNavigator {

    /**
     * 跳转目标
     *
     * @param page   路由键（如 routerKeys.Home）
     * @param params 请求参数（原始值，非URI编码）
     */
    class LinkTarget(
        val page: String,
        val params: Map<String, String>
    ) {

        /**
         * 执行跳转
         *
         * @param context Activity 或 Application Context
         * @return true=已处理，false=忽略
         * */
        fun navigate(context: Context): Boolean = navigateTo(context, page, params)


    }

    // ==================== 导航入口 ====================

    /**
     * 构建 Deep Link URI
     *
     * 便捷方法：根据页面和参数构建URI
     *
     * @param page   路由键（如 routerKeys.Home）
     * @param nonNullParams 非空参数Map
     * @return 构建好的URI（scheme: floatingclock://page?key=value&...）
     */
    fun buildLinkUri(
        page: String,
        nonNullParams: Map<String, String>
    ): Uri = Uri.Builder().apply {
        // No authority is set, so the page ends up in the path and the host is null; that is why
        // parseCustomSchemeLink falls back to the first path segment. appendQueryParameter applies
        // its own encoding on top of whatever encoding the caller already did.
        scheme("floatingclock")
        path(page)
        nonNullParams.forEach { (key, value) ->
            appendQueryParameter(key, value)
        }
    }.build()

    /**
     * 解析 Deep Link，返回跳转目标
     *
     * 支持的格式：
     * - `floatingclock://{page}?key=value` — 自定义scheme
     * - `/floatingclock/openApp/{page}?key=value` — HTTP(S) 链接路径
     *
     * @param uri 深链URI
     * @return LinkTarget 跳转目标，无效返回null
     */
    fun parseLink(uri: Uri): LinkTarget? = when (uri.scheme) {
        "floatingclock" -> parseCustomSchemeLink(uri)
        "https", "http", null -> parseWebLink(uri)
        else -> null
    }

    /**
     * 执行深链跳转
     *
     * 便捷方法：解析URI并执行跳转
     *
     * @param context Activity 或 Application Context
     * @param uri     深链URI
     * @return Boolean true=成功跳转，false=URI无效或无法处理
     */
    fun openUri(context: Context, uri: Uri?): Boolean {
        // The result is false for a null URI, for one parseLink rejects, or when navigateTo
        // ignores the page.
        uri ?: return false
        return parseLink(uri)?.navigate(context) ?: false
    }

    /**
     * 导航到指定页面
     *
     * 先检查协议状态，未同意则忽略。
     *
     * @param context Activity 或 Application Context
     * @param page   路由键（如 routerKeys.Home、routerKeys.FloatingClock）
     * @param params 请求参数（非URI编码的原始值）
     * @return Boolean True=已处理（已启动Activity或已执行跳转），False=忽略（未同意/不支持）
     */
    private fun navigateTo(context: Context, page: String, params: Map<String, String>): Boolean {
        "$context navigateTo($page, $params)".log(condition = MyApplication.instance.isDebugMode)
        // Checked before the route is matched, so even a valid page reports false until the
        // agreement is accepted.
        if (!CacheData.instance.agreedToAgreement) return false

        val r = routerKeys

        // Pages match routerKeys paths exactly, including case.
        when (page) {
            r.Home.path -> {
                ActivityNavigator.openHome(context)
            }

            r.Event.path -> {
                val tab = HomeTabType.Event
                // A missing or non-numeric id becomes null, and the Event tab still opens without
                // it.
                val eventId = params[r.Event.paramKeys[0]]?.toIntOrNull()
                ActivityNavigator.startMainWithTab(context, tab, eventId)
            }

            r.Tool.path -> {
                ActivityNavigator.startMainWithTab(context, HomeTabType.Tool)
            }

            r.Recommend.path -> {
                val tab = HomeTabType.Recommend
                val recommendId = params[r.Recommend.paramKeys[0]]?.toIntOrNull()
                ActivityNavigator.startMainWithTab(context, tab, recommendId)
            }

            r.Setting.path -> {
                ActivityNavigator.startMainWithTab(context, HomeTabType.Setting)
            }

            r.WebPage.path -> {
                // A WebPage link without its first parameter is ignored; the second parameter is
                // passed on as is and may be null.
                val url = params[r.WebPage.paramKeys[0]] ?: return false
                ActivityNavigator.openWebPage(context, url, params[r.WebPage.paramKeys[1]])
            }

            r.DefaultFeedback.path -> {
                ActivityNavigator.openDefaultFeedback(context)
            }

            r.VipCenter.path -> {
                ActivityNavigator.openVipCenter(context)
            }

            // The value is lowercased with Locale.ROOT so the match does not depend on the device
            // language; for example "TRUE" enables the clock, while "2" or a missing value falls
            // to else and also enables it.
            r.FloatingClock.path -> {
                // 仅 0/f/n/no/false 视为关闭，其余（含缺省）均为开启
                val enabled = when (params[r.FloatingClock.paramKeys[0]]?.lowercase(Locale.ROOT)) {
                    "1", "t", "y", "yes", "true" -> true
                    "0", "f", "n", "no", "false" -> false
                    else -> true
                }
                // Uses the context if it is an activity; otherwise, only while MyApplication
                // reports the app is in the foreground, it uses AppManager's current activity, and
                // otherwise null.
                val castContext = (context as? AppCompatActivity) ?: MyApplication.takeIf { it.isInForeground() }?.let { AppManager.instance.currentActivity as? AppCompatActivity }

                // Turning the clock off stops it at once and returns true, so the clock-mode
                // parameter is not applied.
                if (!enabled) {
                    FloatingDialogHelper.stopFloating()
                    return true
                }

                // The branches are tried in order: a VIP with the mode's permission granted starts
                // without an activity; otherwise a usable activity other than LinkActivity hosts
                // it; otherwise the link is rebuilt and handed to the main screen to retry.
                when (ClockSettings.instance.floatingMode()) {
                    FloatingMode.AlertWindow -> when {
                        UserData.isVip() && PermissionItem.overlayPermission().isGranted -> {
                            FloatingDialogHelper.startWithoutActivity()
                        }

                        castContext != null && castContext !is LinkActivity -> {
                            FloatingDialogHelper.start(castContext)
                        }

                        else -> {
                            ActivityNavigator.startMain(context, buildLinkUri(page, params))
                        }
                    }

                    FloatingMode.Pip -> when {
                        UserData.isVip() && PermissionItem.pipPermission().isGranted -> {
                            FloatingDialogHelper.startWithoutActivity()
                        }

                        castContext != null && castContext !is LinkActivity -> {
                            FloatingDialogHelper.start(castContext)
                        }

                        else -> {
                            ActivityNavigator.startMain(context, buildLinkUri(page, params))
                        }
                    }
                }

                // The mode is applied after the start attempt on every enabled path; a missing or
                // unparseable value leaves the current mode unchanged.
                val clockMode = ClockModeStatus.parse(params[r.FloatingClock.paramKeys[1]])
                if (clockMode != null) {
                    ClockMode.instance.currentMode = clockMode
                }
            }

            r.ExternalLink.path -> {
                // Without a usable activity, or from LinkActivity, the same link is rebuilt and
                // forwarded to the main screen, which reports it as handled.
                if (context !is AppCompatActivity || context is LinkActivity) {
                    val uri = buildLinkUri(page, params)
                    ActivityNavigator.startMain(context, uri)
                    return true
                }
                // An external link without a url parameter is ignored.
                val url = params[r.WebPage.paramKeys[0]] ?: return false
                ExternalLinkUtil.openLink(context, url)
            }

            else -> {
                // Unknown pages are the only case that falls through as unhandled.
                return false
            }
        }
        // Every matched branch that did not return early counts as handled, whatever the started
        // screen then does.
        return true
    }

    /**
     * Only the FloatingClock page can give true, and then exactly when UserData.isVip() returns
     * true; a null URI, an unparseable URI or any other page gives false.
     */
    fun requiresLogin(uri: Uri?): Boolean {
        uri ?: return false
        val target = parseLink(uri) ?: return false
        return when (target.page) {
            routerKeys.FloatingClock.path -> UserData.isVip()
            else -> false
        }

    }

    // ==================== 内部解析 ====================

    /**
     * 解析自定义scheme Deep Link
     *
     * @param uri 深链URI，如：floatingclock://home?tab=Event
     * @return LinkTarget 跳转目标，host字段（或首个路径段）作为路由键，查询参数为参数
     */
    private fun parseCustomSchemeLink(uri: Uri): LinkTarget? {
        // host是路由键，如 home
        val page = uri.host ?: uri.pathSegments.firstOrNull() ?: return null

        // Each query name is read through getQueryParameterSafe and decodeUriSafe; the lambda
        // returns null for a null name or value, so those entries carry no usable value.
        val params = uri.queryParameterNames.toHashMap { key ->
            uri.getQueryParameterSafe(key ?: return@toHashMap null)?.decodeUriSafe()?.let { key to it }
        }

        // Null values are dropped so LinkTarget only holds non-null strings.
        return LinkTarget(page, params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    }

    /**
     * 解析HTTPS深链
     *
     * @param uri 深链URI，路径如：/floatingclock/openApp/home?tab=Event
     * @return LinkTarget 跳转目标
     */
    private fun parseWebLink(uri: Uri): LinkTarget? {
        // Web links on any other host are rejected outright.
        if (uri.host != "applinks.example") return null

        val segments = uri.pathSegments

        // 路径格式：floatingclock/openApp/{page}?...
        val prefix1 = segments.getOrNull(0)   // floatingclock
        val prefix2 = segments.getOrNull(1)   // openApp
        // For example, /floatingclock/openApp/Home?x=1 gives page Home and params {x=1}; any
        // segments after the third are ignored.
        val page = segments.getOrNull(2)      // 路由键

        // Both fixed prefixes and a page segment are required; for example, a path of just
        // /floatingclock/openApp yields null.
        if (prefix1 != "floatingclock" || prefix2 != "openApp" || page == null) {
            return null
        }

        // Query parameters are collected the same way as in parseCustomSchemeLink.
        val params = uri.queryParameterNames.toHashMap { key ->
            uri.getQueryParameterSafe(key ?: return@toHashMap null)?.decodeUriSafe()?.let { key to it }
        }

        return LinkTarget(page, params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    }


}
