package statusbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * 状态栏与导航栏的字体颜色、透明设置
 */
object StatusBarHelper {
    val instance: StatusBarHelper
        get() = this

    fun setDarkFont(activity: Activity, darkFont: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).apply {
            isAppearanceLightStatusBars = darkFont
            isAppearanceLightNavigationBars = darkFont
        }
    }

    @Suppress("DEPRECATION")
    fun setTransparentStatus(activity: Activity, darkFont: Boolean) {
        activity.window.statusBarColor = Color.TRANSPARENT
        setDarkFont(activity, darkFont)
    }

    fun setup(activity: Activity, darkFont: Boolean) = setTransparentStatus(activity, darkFont)

    fun applyImmersionBar(fragment: Fragment, titleDark: Boolean) {
        fragment.activity?.let { setDarkFont(it, titleDark) }
    }
}
