/*
 * Turns appliance events into Android notifications: error codes and cavity-temperature alerts
 * become a titled message that opens an intent when tapped. Error codes get an intent from
 * DeepLink.applianceIntent and go straight to postNotification, while temperature events build a
 * title and message and pass them to the inherited showNotification. Every post draws a fresh ID
 * from one shared atomic counter. On Android O and later, each post also recreates the
 * notification channel before notifying.
 */
package com.zensaro.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import com.zensaro.appliance.ApplianceDisplayNameRepository
import com.zensaro.common.domain.R
import com.zensaro.model.TemperatureUnit
import com.zensaro.notifications.DeviceEventNotification
import com.zensaro.recipe.data.ErrorCode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import org.lighthousegames.logging.logging

class AppNotificationHelper(
    applianceDisplayNameRepository: ApplianceDisplayNameRepository,
    applianceInfoRepository: ApplianceInfoRepository,
    @CommonCoroutineScope scope: CoroutineScope,
) : NotificationHelper(applianceDisplayNameRepository, applianceInfoRepository, scope) {
    companion object {
        private val log = logging()
    }

    /**
     * getAndIncrement hands out 0, 1, 2 and so on, so later posts do not replace earlier ones.
     * Being atomic, concurrent posts still get distinct IDs.
     */
    private val notificationIdCounter = AtomicInteger()

    override fun showErrorCodeNotification(context: Context, applianceId: String, error: ErrorCode) {
        val intent = DeepLink.applianceIntent(applianceId)
        postNotification(context, error.notificationTitle, error.description, intent)
    }

    override fun postNotification(context: Context, title: CharSequence, content: CharSequence, intent: Intent) {
        log.d { "displayNotification($title, $content, $intent)" }

        val notificationID = notificationIdCounter.getAndIncrement()

        // Request code is the notification ID, so each notification gets its own PendingIntent;
        // FLAG_ONE_SHOT lets it fire once.
        val contentPendingIntent =
            PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // The same sound URI goes on both the notification and the channel. On O and later the
        // channel's sound is the one played.
        val soundUri = "android.resource://${context.packageName}/raw/sf_app_gen_alert".toUri()

        // This channel ID must match the channel created below, or the notification has no channel
        // to post to on O and later.
        val notification =
            NotificationCompat.Builder(context, "weber-cook-session-new")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentPendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. The old "weber-cook-session" channel is deleted on
        // every post before the new one is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("weber-cook-session")

            val notificationChannel =
                NotificationChannel(
                    "weber-cook-session-new",
                    context.getString(R.string.cook_session_channel_name),
                    NotificationManager.IMPORTANCE_HIGH,
                )
            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notificationManager.notify(notificationID, notification)
    }

    override fun handleCavityTemperatureReached(
        context: Context,
        notification: DeviceEventNotification.CavityTemperatureReached,
        temperatureUnit: TemperatureUnit,
    ): Boolean {
        val applianceId = notification.applianceId

        // The formatted temperature fills the placeholder in the title string. The message is
        // fixed text.
        val title =
            context.getString(R.string.cavity_temp_reached_title, formatTemperature(notification.cavityTemp, temperatureUnit))

        val message = context.getString(R.string.cavity_temp_reached)

        showNotification(context, applianceId, title, message)
        // Always returns true once the notification has been handed on.
        return true
    }
}
