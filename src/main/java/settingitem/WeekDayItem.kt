package settingitem

/**
 * 星期条目，day 为 Calendar.DAY_OF_WEEK（1 = 周日 … 7 = 周六）
 */
class WeekDayItem(val day: Int) : SettingItem()
