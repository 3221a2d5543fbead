package navigation

import android.net.Uri
import app.navigation.routerKeys

/**
 * 通知等外部入口的深链构建：把事件链接包装成 floatingclock://ExternalLink?url=... ，
 * 点击后由 LinkActivity 交给 LinkNavigator 打开
 */
object NavigationRouter {
    val instance get() = this

    fun navigator() = this

    /** 链接为空时返回 null（通知点击后只打开应用） */
    fun buildUri(url: String?): Uri? =
        url?.takeIf { it.isNotBlank() }?.let { routerKeys.ExternalLink.toUri(it) }
}
