package theme

import android.content.Context
import android.content.res.Configuration

object ImmersionHelper {
    /**
     * 当前是否为深色(夜间)主题
     */
    fun isDark(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
