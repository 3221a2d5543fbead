/*
 * Pairs a Router with bound values; open builds the URI and hands it to LinkNavigator.openUri,
 * ignoring the result.
 */
package app.navigation

import android.content.Context

/** 绑定参数后的跳转请求 */
class RouteRequest internal constructor(
    private val router: Router,
    private val params: Map<String, String>
) {
    /** 跳转 */
    fun open(context: Context) {
        LinkNavigator.openUri(context, router.buildUri(params))
    }
}
