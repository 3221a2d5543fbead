package reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import com.elnoza.base.ext.str
import com.elnoza.clock.R

/**
 * 提醒通知渠道：事件提醒使用高优先级渠道（横幅与声音）
 */
object ReminderChannels {

    // 事件提醒渠道，只创建一次对象，真正注册由 NotificationHelper.ensureChannel 完成
    private val eventChannel by lazy {
        NotificationChannel(
            R.string.notifyEventChannelID.str,
            R.string.notifyEventChannelName.str,
            NotificationManager.IMPORTANCE_HIGH,
        )
    }

    /** 事件提醒默认渠道 */
    fun defaultChannel(): NotificationChannel = eventChannel
}
