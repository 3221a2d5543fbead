package app.items

/**
 * 开关项
 *
 * @property checkedProvider () -> Boolean
 * @property beforeCheckChange (Boolean, Boolean) -> Unit 切换前回调
 * @property isChecked Boolean
 */
class SwitchItem(
    pageType: Int,
    spanSize: Int,
    val checkedProvider: () -> Boolean,
    val beforeCheckChange: (Boolean, Boolean) -> Unit,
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
