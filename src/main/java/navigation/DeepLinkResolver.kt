package navigation

import android.app.Activity
import android.net.Uri
import app.navigation.LinkNavigator

/**
 * 深链解析：判断链接是否为应用支持的页面，并交给 LinkNavigator 跳转
 */
object DeepLinkResolver {

    /** 是否为可解析的深链（floatingclock:// 或 /floatingclock/openApp/ 链接） */
    fun isSupportedUri(uri: Uri?): Boolean = uri != null && LinkNavigator.parseLink(uri) != null

    /**
     * 尝试处理深链
     *
     * @return true=已跳转，false=链接无效或无法处理
     */
    fun tryHandle(activity: Activity, uri: Uri?): Boolean = LinkNavigator.openUri(activity, uri)
}
