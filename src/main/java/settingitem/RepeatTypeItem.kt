package settingitem

import com.elnoza.floatingclock.partGeneral.bean.RepeatType

/**
 * 重复类型条目（每天、每月）
 */
class RepeatTypeItem(val type: RepeatType) : SettingItem()
