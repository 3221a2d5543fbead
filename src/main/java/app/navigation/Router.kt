/*
 * Defines a route as a path plus ordered parameter names. Values are matched to those names by
 * position, collected into a map and turned into a floatingclock URI through
 * LinkNavigator.buildLinkUri, which openUri then parses and dispatches.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import com.elnoza.base.ext.encodeUriSafe

// ==================== 路由定义 ====================

/**
 * 类型安全路由
 *
 * 每个路由定义页面路径和参数名，跳转和解析共用同一份定义。
 */
class Router(
    val path: String,
    vararg val paramKeys: String,
) {
    /**
     * 绑定参数，返回跳转请求
     *
     * ```
     * val router = Router("Home", "tab")
     * router.bind("Event").open(context)
     * ```
     */
    fun bind(vararg values: String): RouteRequest =
        RouteRequest(this, HashMap<String, String>().apply {
            // Values beyond paramKeys are dropped and missing ones leave their key out; for
            // example, Router("Home","tab","id").bind("Event") gives {tab=Event}.
            paramKeys.forEachIndexed { i, key ->
                values.getOrNull(i)?.let { put(key, it) }
            }
        })

    /** 按参数名从请求参数中取值并构建 URI */
    fun buildUri(requestParams: Map<String, String>): Uri =
        LinkNavigator.buildLinkUri(path, HashMap<String, String>().apply {
            // Only declared keys are copied, so other request parameters are dropped; each value
            // passes through encodeUriSafe before buildLinkUri appends it.
            paramKeys.forEach { key ->
                requestParams[key]?.encodeUriSafe()?.let { put(key, it) }
            }
        })

    /** 构建 URI */
    fun toUri(vararg values: String): Uri =
        LinkNavigator.buildLinkUri(path, HashMap<String, String>().apply {
            paramKeys.forEachIndexed { i, key ->
                values.getOrNull(i)?.encodeUriSafe()?.let { put(key, it) }
            }
        })

    /** 绑定参数并直接跳转 */
    fun open(context: Context, vararg values: String) {
        bind(*values).open(context)
    }

}
