package app.items

/**
 * 分隔项：设置列表中的空白间隔，不带卡片背景
 */
class EmptySettingItem : BaseItem(0, 0, null) {
    init {
        visible = true
    }
}
