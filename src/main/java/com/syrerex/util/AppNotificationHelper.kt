/*
 * Posts Android notifications for appliance errors, warnings and cavity-temperature events. The
 * error and warning handlers build a deep-link intent to the appliance and pass it to
 * handleNotificationIntent. That method wraps the intent in a one-shot PendingIntent, builds a
 * high-priority notification with a bundled sound, recreates the channel and posts it. Every post
 * takes its id from one atomic counter, so posts from this helper get distinct ids. Cavity events
 * go through the inherited handleDeepLinkNotification instead.
 */
package com.syrerex.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.domain.R
import com.syrerex.model.TemperatureUnit
import com.syrerex.notifications.DeviceEventNotification
import com.syrerex.recipe.data.ErrorCode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import androidx.core.app.NotificationCompat

class AppNotificationHelper(
    private val context: Context,
    @CommonCoroutineScope scope: CoroutineScope,
) : NotificationHelper(scope) {

  companion object {
    private val logger: KmLog = logging()
  }

  init {
    logger.i { "Initial app launch, notifications enabled=${context.isNotificationsEnabled()}" }
  }

  /**
   * Starts at 0, and getAndIncrement hands out 0, 1, 2, and so on. Each value is used as both the
   * notification id and the PendingIntent request code.
   */
  private val notificationCounter = AtomicInteger()

  override fun handleNotificationIntent(
      context: Context,
      title: CharSequence,
      message: CharSequence,
      intent: Intent,
  ) {
    logger.i {
          "Notifications enabled=${context.isNotificationsEnabled()}, displayNotification($title, " +
              "$message, $intent)"
    }

    val notificationId = notificationCounter.getAndIncrement()

    // The distinct request code keeps PendingIntents with equal intents from matching an earlier
    // one. FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE stops the receiver from
    // changing it.
    val pendingIntent = PendingIntent.getActivity(
        /* context = */ context,
        /* requestCode = */ notificationId,
        /* intent = */ intent,
        /* flags = */ PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )

    val soundUri =
      Uri.parse("android.resource://${context.packageName}/raw/sf_app_gen_alert")

    val builder = NotificationCompat.Builder(
        context,
        "weber-cook-session-new"
    )
        .setSmallIcon(R.drawable.a)
        .setContentTitle(title)
        .setContentText(message)
        .setAutoCancel(true)
        .setSound(soundUri)
        .setContentIntent(pendingIntent)
        .setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(message)
        )
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .build()

    val notificationManager = context.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    // Removes the old channel id on every post. On Android 8+ a channel's sound is fixed once it
    // is created, so the custom sound lives on the separate "-new" channel.
    notificationManager.deleteNotificationChannel("weber-cook-session")

    val channel = NotificationChannel(
        "weber-cook-session-new",
        context.getString(R.string.c),
        NotificationManager.IMPORTANCE_HIGH
    )
    // On Android 8+ the channel's sound is what plays; the builder's setSound only applies below
    // that.
    channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
    // Creating a channel whose id already exists does not reset its settings, so repeating this on
    // every post is harmless. It guarantees the channel exists before notify.
    notificationManager.createNotificationChannel(channel)
    notificationManager.notify(notificationId, builder)
  }

    /**
     * Uses the error's title and description as the notification text, and the tap opens that
     * appliance.
     */
    override fun handleErrorNotification(context: Context, applianceId: String, error: ErrorCode) {
        val intent = DeepLink.openAppliance(applianceId)
        handleNotificationIntent(context, error.notificationTitle, error.description, intent)
    }

  /**
   * Behaves the same as handleErrorNotification.
   */
  override fun handleWarningNotification(context: Context, applianceId: String, error: ErrorCode) {
    val intent = DeepLink.openAppliance(applianceId)
    handleNotificationIntent(context, error.notificationTitle, error.description, intent)
  }

  override fun handleCavityNotification(
      context: Context,
      notification: DeviceEventNotification.CavityTemperatureReached,
      temperatureUnit: TemperatureUnit,
  ): Boolean {
    val applianceId = notification.applianceId
    // Formats the cavity temperature in the caller's unit and inserts it into the title string.
    val title = context.getString(
        R.string.b, formatTemperature(
        notification.cavityTemp,
        temperatureUnit
    )
    )
    val message = context.getString(R.string.a)

    handleDeepLinkNotification(
        context = context,
        applianceId = applianceId,
        title = title,
        content = message,
    )
    // Returns true on every path, reporting the event as handled.
    return true
  }

}
