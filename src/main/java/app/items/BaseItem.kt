/*
 * Holds the shared state of one settings-list entry: constructor values plus mutable flags,
 * resource ids and callbacks. The builder-style methods set a field and return the same instance,
 * so calls can be chained. Derived getters read that state. iconRes returns pageType, and title
 * resolves spanSize as a string resource, or null when it is 0. isActionable combines activeCheck,
 * the enabled flag and the current floating mode.
 */
package app.items

import android.view.View
import androidx.viewbinding.ViewBinding
import settings.ClockSettings
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.orTrue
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
    val onChange: ((View) -> Unit)?
) {
    /**
     * Defaults to false. Subclasses can override isVisible so that this flag is not consulted, as
     * TextItem does.
     */
    var visible: Boolean = false
    var enabled: Boolean = true
    var color: Int = R.color.colorMenuArrow
    var titleRes: Int? = null
    var summaryRes: Int? = null
    var onClick: ((View?) -> Unit)? = null
    var activeCheck: (() -> Boolean?)? = null
    var reloadRequired: Boolean = false
    var binder: ((ViewBinding) -> Unit)? = null
    /** VIP 功能标记 */
    var isVip: Boolean = false
    /** 说明弹窗的附加按钮 */
    var dialogButtonRes: Int? = null
    var onDialogButtonClick: (() -> Unit)? = null

    /** 图标（pageType 即图标资源） */
    val iconRes: Int get() = pageType
    /** 标题（spanSize 即标题资源） */
    val title: String? get() = if (spanSize == 0) null else ResourceTextHelper.getString(spanSize)

    open val isVisible: Boolean get() = visible
    val isEnabled: Boolean get() = enabled
    val isReloadRequired: Boolean get() = reloadRequired
    /**
     * The activeCheck result, after orTrue, must hold, and then either the item is enabled or the
     * mode is not Pip. Example: enabled=false in Pip mode is not actionable, but enabled=false in
     * any other mode still is.
     */
    val isActionable: Boolean
        get() = activeCheck?.invoke().orTrue() && (isEnabled || ClockSettings.currentMode() != FloatingMode.Pip)

    fun withColor(color: Int): BaseItem {
        this.color = color
        return this
    }


    fun withEnabled(enabled: Boolean): BaseItem {
        this.enabled = enabled
        return this
    }


    /**
     * No method resets the flag, so once set it stays true for this item.
     */
    fun requireReload(): BaseItem {
        this.reloadRequired = true
        return this
    }

    fun withTitleRes(titleRes: Int): BaseItem {
        this.titleRes = titleRes
        return this
    }

    /** 绑定时对该项的视图做额外处理 */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> onBind(block: T.() -> Unit): BaseItem {
        // T is erased, so this cast is unchecked. A binding of the wrong type fails only when the
        // binder is later invoked.
        this.binder = { (it as T).block() }
        return this
    }

    /**
     * Replaces any binder set by onBind, so the last call wins.
     */
    fun bindTo(bind: ((ViewBinding) -> Unit)): BaseItem {
        this.binder = bind
        return this
    }
}
