package app.alarm

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.elnoza.floatingclock.MyApplication

/**
 * 精确闹钟权限与定时广播：检查/申请 SCHEDULE_EXACT_ALARM，按接收器类安排或取消一次闹钟
 */
object AlarmPermission {
    val instance get() = this

    private val context: Context get() = MyApplication.instance

    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** 是否可以设置精确闹钟（Android 12 以下无需授权） */
    fun isGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    /** 申请精确闹钟权限：已授权直接回调，否则打开系统的闹钟权限设置页 */
    fun request(activity: Activity, afterGranted: () -> Unit) {
        if (isGranted()) {
            afterGranted()
            return
        }
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            .setData(Uri.parse("package:" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.packageName))
            )
        }
    }

    private fun pendingIntent(receiver: Class<out BroadcastReceiver>, uuid: String?, flags: Int): PendingIntent? {
        val intent = Intent(context, receiver).putExtra("uuid", uuid)
        return PendingIntent.getBroadcast(context, receiver.name.hashCode(), intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 在 triggerAt 时向 receiver 发送带 uuid 的广播
     * @param allowInexact 没有精确闹钟权限时是否退而使用非精确闹钟
     * @return 是否已安排
     */
    fun schedule(uuid: String?, triggerAt: Long?, receiver: Class<out BroadcastReceiver>, allowInexact: Boolean): Boolean {
        if (uuid == null || triggerAt == null || triggerAt <= System.currentTimeMillis()) return false
        val exact = isGranted()
        if (!exact && !allowInexact) return false
        val operation = pendingIntent(receiver, uuid, PendingIntent.FLAG_UPDATE_CURRENT) ?: return false
        return try {
            if (exact) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            }
            true
        } catch (e: SecurityException) {
            false
        }
    }

    /** 取消发往 receiver 的闹钟 */
    fun cancel(receiver: Class<out BroadcastReceiver>) {
        val operation = pendingIntent(receiver, null, PendingIntent.FLAG_NO_CREATE) ?: return
        alarmManager.cancel(operation)
        operation.cancel()
    }
}
