package typeface

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.utils.font.FontUtil

/**
 * 按字体的来源（资源、系统字体名、本地文件）加载 Typeface，加载不到时用默认字体
 */
object TypefaceLoader {
    fun load(font: FloatingFont): Typeface {
        if (font.fontRes != -1) {
            return runCatching { ResourcesCompat.getFont(BaseApplication.instance, font.fontRes) }.getOrNull()
                ?: Typeface.DEFAULT
        }
        font.fontName?.let { return Typeface.create(it, Typeface.NORMAL) }
        return FontUtil.loadTypeface(font.fontFile) ?: Typeface.DEFAULT
    }
}
