package util

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.view.WindowManager
import com.elnoza.base.BaseApplication

/**
 * 屏幕尺寸与系统栏高度（悬浮窗在整块屏幕上定位时使用）
 */
object ScreenInfo {

    private val windowManager: WindowManager?
        get() = BaseApplication.instance.getSystemService(WindowManager::class.java)

    /** 屏幕宽度（px），Android 11 起取窗口的最大尺寸 */
    fun screenWidth(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager?.maximumWindowMetrics?.bounds?.let { return it.width() }
        }
        return BaseApplication.instance.resources.displayMetrics.widthPixels
    }

    /** 屏幕高度（px） */
    fun screenHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager?.maximumWindowMetrics?.bounds?.let { return it.height() }
        }
        return BaseApplication.instance.resources.displayMetrics.heightPixels
    }

    /** 状态栏高度（px） */
    fun topInset(): Int = systemDimen("status_bar_height")

    /** 导航栏高度（px） */
    fun bottomInset(): Int = systemDimen("navigation_bar_height")

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(name: String): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
