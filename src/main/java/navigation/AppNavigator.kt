package navigation

import android.content.Context
import android.net.Uri
import app.navigation.LinkNavigator

/**
 * 登录等中间页完成后，继续打开进入前要去的深链页面
 */
object AppNavigator {

    /**
     * @param uri 进入中间页时携带的深链，为空时不跳转
     * @return 是否已跳转
     */
    fun navigate(context: Context, uri: Uri?): Boolean = LinkNavigator.openUri(context, uri)
}
