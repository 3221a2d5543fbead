/*
 * Carries the content of a single notification, and launch wraps it in an activity PendingIntent
 * before passing it to NotificationHelper.show.
 */
package app.reminder

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.elnoza.base.ext.pendingFlags
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partSplash.activity.LinkActivity

class NotificationInfo(
  val title: String,
  val body: String,
  val subtitle: String? = null,
  val group: String? = null,
  val tag: String? = null,
  val notificationId: Int? = null,
  val channel: NotificationChannel? = null,
  private val uri: Uri? = null,
) {

  /**
   * With no intent given, LinkActivity is opened. The intent's data is always replaced with uri,
   * even when uri is null, and each call gets a fresh request code.
   */
  fun launch(intent: Intent? = null) {
    val actualIntent = intent ?: Intent(
      MyApplication.instance,
      LinkActivity::class.java,
    )
    actualIntent.data = uri
    NotificationHelper.show(
      info = this,
      pendingIntent = PendingIntent.getActivity(
        MyApplication.instance,
        NotificationHelper.nextRequestCode(),
        actualIntent,
        PendingIntent.FLAG_UPDATE_CURRENT.pendingFlags(),
      ),
    )
  }

}
