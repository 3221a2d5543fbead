package helpers

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 弹窗窗口的系统栏样式：透明导航栏，按参数设置状态栏/导航栏图标深浅
 */
object SystemBarsHelper {

    /**
     * @param lightStatusBars true 时状态栏使用深色图标（浅色背景）
     * @param lightNavigationBars true 时导航栏使用深色图标（浅色背景）
     */
    @Suppress("DEPRECATION")
    fun configure(window: Window, lightStatusBars: Boolean, lightNavigationBars: Boolean) {
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatusBars
            isAppearanceLightNavigationBars = lightNavigationBars
        }
    }
}
