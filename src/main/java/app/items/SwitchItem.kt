package app.items

import com.elnoza.floatingclock.views.SwitchView

/**
 * 开关项
 *
 * @property checkedProvider () -> Boolean
 * @property beforeCheckChange (SwitchView, Boolean) -> Boolean 切换前回调，返回 true 表示拦截
 * @property isChecked Boolean
 */
class SwitchItem(
    pageType: Int,
    spanSize: Int,
    val checkedProvider: () -> Boolean,
    val beforeCheckChange: (SwitchView, Boolean) -> Boolean,
) :
    BaseItem(
        pageType,
        spanSize,
        null
    ) {

    var isChecked: Boolean = false
        private set

    fun withChecked(checked: Boolean): SwitchItem {
        isChecked = checked
        return this
    }
}
