/*
 * Builds and posts app notifications and handles the notification permission flow. Callers hand a
 * NotificationInfo and an optional PendingIntent to show, which gets a builder from buildBuilder
 * (creating the channel first if it is missing) and then posts either at once or after the image
 * in subtitle has loaded. Posting is dropped while notifications are disabled. Notification ids
 * and PendingIntent request codes come from counters that live in this object.
 */
package app.reminder

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.request.ImageRequest
import com.elnoza.base.ext.appDetailsIntent
import com.elnoza.base.ext.colorOf
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.isAtLeast
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.notificationManagerService
import com.elnoza.base.ext.notificationSettingsIntent
import com.elnoza.base.ext.str
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.utils.PermissionHelper
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import imageloader.DraweeControllerFactory
import reminder.ReminderChannels
import toast.showToast
import logging.tryOrNull
object NotificationHelper {
  val notificationManager: NotificationManager? = notificationManagerService()
  private val defaultChannel = NotificationChannel(
    R.string.notificationDefaultId.str,
    R.string.notificationDefaultName.str,
    NotificationManager.IMPORTANCE_DEFAULT,
  )

  /**
   * Makes sure the channel exists and returns its id. A null channel falls back to the default
   * one. An existing channel is left unchanged. The id is returned even when there is no manager
   * and nothing was created.
   */
  fun ensureChannel(channel: NotificationChannel?): String {
    val channelSafe = channel ?: defaultChannel
    val oldChannel = tryOrNull {
      notificationManager?.getNotificationChannel(channelSafe.id)
    }
    if (oldChannel == null) {
      notificationManager?.createNotificationChannel(channelSafe)
    }
    return channelSafe.id
  }

  /**
   * Counts up from 100, so the first id handed out is 101. It is only used when
   * NotificationInfo.notificationId is null.
   */
  private var notificationIdCounter = 100

  fun nextNotificationId(): Int {
    notificationIdCounter += 1
    return notificationIdCounter
  }

  /**
   * Works the same way as the id counter, starting at 101. Each PendingIntent gets its own request
   * code so that FLAG_UPDATE_CURRENT does not overwrite an earlier one.
   */
  private var requestCodeCounter = 100

  fun nextRequestCode(): Int {
    requestCodeCounter += 1
    return requestCodeCounter
  }

  fun buildBuilder(
    info: NotificationInfo,
    pendingIntent: PendingIntent?,
  ): NotificationCompat.Builder {
    val context = MyApplication.instance
    val builder = NotificationCompat
      .Builder(
        context,
        ensureChannel(info.channel),
      )
      .setSmallIcon(R.mipmap.ic_notification)
      .setContentTitle(info.title)
      .setContentText(info.body)
      .apply {
        setColor(context.colorOf(R.color.notification))
        setAutoCancel(true)
        setGroup(info.group)
        // With no content intent, tapping the notification only dismisses it, because auto-cancel
        // is on.
        if (pendingIntent != null) setContentIntent(pendingIntent)
      }
    return builder
  }

  fun notificationsEnabled(): Boolean {
    return notificationManager?.areNotificationsEnabled().isTrue
  }

  fun openNotificationSettings(activity: Activity) {
    tryOrNull {
      // The default reminder channel has to exist before its settings can be opened.
      ensureChannel(ReminderChannels.defaultChannel())
      val result = listOf(
        notificationSettingsIntent(),
        appDetailsIntent(),
      )
        .firstNotNullOfOrNull {
          tryOrNull {
            activity.startActivity(it)
            Unit
          }
        }
      if (result == null) {
        R.string.permissionNotificationFailed.showToast()
      }
    }
  }

  /**
   * Every show path ends here, so while notifications are disabled nothing is posted.
   */
  private fun postNotification(tag: String?, id: Int, notification: Notification) {
    if (notificationsEnabled()) {
      notificationManager?.notify(tag, id, notification)
    }
  }

  fun show(
    info: NotificationInfo,
    pendingIntent: PendingIntent?,
  ) {
    val builder = buildBuilder(info, pendingIntent)
    // subtitle is used as an image URI. When it is null or empty, a plain notification is posted
    // at once.
    val imageUrl = info.subtitle
    if (imageUrl.isNullOrEmpty()) {
      // A body longer than 50 characters, say 60, gets BigTextStyle so that it can expand in full.
      if (info.body.length > 50) {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(info.body))
      }
      postNotification(info.tag, info.notificationId ?: nextNotificationId(), builder.build())
    } else {
      val imageRequest = ImageRequest.fromUri(imageUrl)
      val dataSource = DraweeControllerFactory.instance()
        .fetchDecodedImage(imageRequest, null)
      dataSource.subscribe(object : BaseBitmapDataSubscriber() {

          override fun onNewResultImpl(bitmap: Bitmap?) {
            // The large icon is scaled to a 64dp square. The full bitmap goes into
            // BigPictureStyle, and bigLargeIcon(null) hides the small copy when the notification
            // is expanded.
            val iconSize = 64
            if (bitmap != null) {
              val largeIcon = Bitmap.createScaledBitmap(
                bitmap,
                iconSize.dp,
                iconSize.dp,
                false,
              )
              builder.setLargeIcon(largeIcon)
                .setStyle(
                  NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap).bigLargeIcon(null as Bitmap?),
                )
            }
            // A null bitmap still posts the notification, just without an image.
            postNotification(
              info.tag,
              info.notificationId ?: nextNotificationId(),
              builder.build(),
            )
          }

          override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            // If the image fails to load, the text notification is posted anyway.
            postNotification(
              info.tag,
              info.notificationId ?: nextNotificationId(),
              builder.build(),
            )
          }

        }, UiThreadImmediateExecutorService.getInstance())
    }
  }

  /**
   * If notifications are already enabled, onSuccess runs at once. On API 33 and later the runtime
   * permission is requested. If that request returns null, or the device is older, the settings
   * screen is opened instead.
   */
  fun Activity.requestPostPermission(
    onSuccess: () -> Unit,
  ) {
    if (notificationsEnabled()) {
      onSuccess()
      return
    }
    val success = tryOrNull {
      val result = if (isAtLeast(33)) {
        PermissionHelper.requestPermission(
          activity = this,
          permission = Manifest.permission.POST_NOTIFICATIONS,
          onSuccess = onSuccess,
        )
      } else {
        null
      }
      if (result == null) {
        openNotificationSettings(this)
      }
    }
    // A null from tryOrNull shows the failure toast.
    if (success == null) {
      R.string.permissionNotificationFailed.showToast()
    }
  }

}
