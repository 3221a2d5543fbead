package eventcache

import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting

/**
 * 事件下次/上次触发时间的缓存：时间与重复设置未变、且缓存的下次时间尚未到达时可直接使用
 */
class EventTimeCache {
    /** 计算时所用的重复设置（保存副本，原对象被修改时缓存失效） */
    var repeat: RepeatSetting? = null
        set(value) {
            field = value?.copy(repeatWeekDays = value.repeatWeekDays.toList())
        }

    /** 计算时所用的时间设置（保存副本） */
    var timeSetting: TimeSetting? = null
        set(value) {
            field = value?.let { TimeSetting(it.times.toList()) }
        }

    var nextEventTime: Long? = null
    var previousEventTime: Long? = null

    /** 缓存是否仍对 event 有效 */
    fun isUpToDate(event: EventBean): Boolean {
        if (repeat == null || timeSetting == null) return false
        if (repeat != event.repeat || timeSetting != event.timeSetting) return false
        // 下次时间已到，需要重新计算下次/上次时间
        val next = nextEventTime ?: return true
        return next > currentTimeMillis()
    }
}
