package support

import android.app.Activity
import android.net.Uri
import app.navigation.LinkNavigator

/**
 * 首页收到的链接（intent.data）交给 LinkNavigator 跳转
 */
object UriRouter {

    /**
     * @return true=已处理，false=链接无效或无法处理
     */
    fun route(activity: Activity, uri: Uri?): Boolean = LinkNavigator.openUri(activity, uri)
}
