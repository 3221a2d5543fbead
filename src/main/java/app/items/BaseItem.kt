package app.items

import android.view.View
import app.settings.ClockSettings
import com.elnoza.base.ext.orFalse
import com.elnoza.clock.R
import com.elnoza.floatingclock.floating.base.FloatingMode

/**
 * 基础项
 * 子类：
 *      [ContentItem] ,      [SliderItem] ,      [NotifyItem] ,      [SwitchItem] ,     [SelectableItem]
 *
 * @property pageType 页面类型
 * @property spanSize 跨度大小
 * @property onChange 变化回调
 * @property color 颜色
 * @property titleRes 标题
 * @property visible 可见
 */
open class BaseItem(
    val pageType: Int,
    val spanSize: Int,
    val onChange: ((View?) -> Unit)?
) {
    var visible: Boolean = false
    var enabled: Boolean = true
    var color: Int = R.color.colorMenuArrow
    var titleRes: Int? = null
    var summaryRes: Int? = null
    var onClick: ((View?) -> Unit)? = null
    var activeCheck: (() -> Boolean?)? = null
    var reloadRequired: Boolean = false
    var binder: ((View?) -> Unit)? = null

    open val isVisible: Boolean get() = visible
    val isEnabled: Boolean get() = enabled
    val isReloadRequired: Boolean get() = reloadRequired
    val isActionable: Boolean
        get() = activeCheck?.invoke().orFalse() && (isEnabled || ClockSettings.currentMode() != FloatingMode.Pip)

    fun withColor(color: Int): BaseItem {
        this.color = color
        return this
    }


    fun withEnabled(enabled: Boolean): BaseItem {
        this.enabled = enabled
        return this
    }


    fun requireReload(): BaseItem {
        this.reloadRequired = true
        return this
    }

    fun withTitleRes(titleRes: Int): BaseItem {
        this.titleRes = titleRes
        return this
    }

    fun bindTo(bind: ((View?) -> Unit)): BaseItem {
        this.binder = bind
        return this
    }
}
