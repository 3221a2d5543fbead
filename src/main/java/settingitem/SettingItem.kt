package settingitem

/**
 * 重复设置列表的条目，可选中
 */
open class SettingItem {
    var isChecked: Boolean = false
}
