package settingitem

/**
 * 分隔条目
 */
class DivideItem : SettingItem()
