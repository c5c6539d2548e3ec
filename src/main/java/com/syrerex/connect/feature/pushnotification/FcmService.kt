/*
 * Receives Firebase Cloud Messaging callbacks and turns them into local notifications, stored
 * appliance alerts and analytics events. New tokens are passed to the shared FcmManager together
 * with a callback that re-submits the token on some results. Each incoming message is first given
 * to that manager's c. When c returns null, the message's own title and body are posted directly.
 * Otherwise Alert and Prompt results get their own handling. Alert handling launches coroutines in
 * the service's scope, which needs the injection done in onCreate and is cancelled in onDestroy.
 */
package com.syrerex.connect.feature.pushnotification

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import timber.log.Timber
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.main.core.model.appliance.ApplianceAlert
import com.syrerex.connect.models.device.CavityTemperatureDevice
import app.main.core.platform.notification.AndroidNotificationSender
import app.main.core.repository.DeviceRepository
import app.main.core.settings.NotificationSettings
import app.shared.util.extensions.getAlertNotification
import app.shared.util.extensions.inject
import app.shared.util.extensions.toErrorCode
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zensaro.sdk.cloud.FcmManager
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.util.PushNotificationInformation
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.DeviceControlsAnalytics
import com.syrerex.connect.models.Temperature
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import q.a.n0
import kotlin.coroutines.CoroutineContext

/**
 * [FcmService] is the class responsible for listening to incoming FCM messages
 * being sent to the app.
 */
class FcmService : FirebaseMessagingService(), CoroutineScope {

    /**
     * Being a SupervisorJob, a child coroutine that fails, for example from a repository error,
     * does not cancel the service's other alert coroutines.
     */
    private val serviceScope = SupervisorJob()

    // the service's coroutines run on this dispatcher and are cancelled with the service
    override val coroutineContext: CoroutineContext
        get() = n0.b + serviceScope

    /**
     * Set by inject(this) in onCreate; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var androidNotificationSender: AndroidNotificationSender

    @Inject
    lateinit var deviceControlsAnalytics: DeviceControlsAnalytics

    // region FirebaseMessagingService

    override fun onNewToken(token: String) {
        // Only the event is logged, not the token value.
        Timber.i("onNewToken: token received")
        (JuneCloud.b.value as FcmManager).a(token, tokenRegistrationCallback)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // A null result sends the message to the plain notification path below; a non-null result
        // that is neither Alert nor Prompt is only logged.
        val note = (JuneCloud.b.value as FcmManager).c(message)

        if (note == null) {
            // The title may be null and is passed through as it is, while a missing notification
            // payload or a null body ends handling without posting anything.
            val title = message.notification?.title
            val body =
                message.notification?.body ?: return // ignore message without a body
            Timber.d("Received acme PushNotification \n $title \n $body")
            androidNotificationSender.apply {
                val soundPath = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.packageName + "/" + R.raw.notification)
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // If the app has any active notification, ID 0 is cancelled first and the new one
                // is posted under the same ID 0, so this path shows at most one notification at a
                // time.
                notificationManager.activeNotifications.run {
                    if (isNotEmpty()) notificationManager.cancel(0)
                }
                // Built by hand rather than through showAlert or showPrompt; inside apply, context
                // and contentIntent resolve against androidNotificationSender.
                val n = NotificationCompat.Builder(
                    context, "weber_connect_weber_updates_channel"
                )
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(soundPath)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(contentIntent)
                    .setColor(ContextCompat.getColor(context, R.color.red))
                    .build()
                notificationManager.notify(0, n)
            }
            // Keeps the plain path from falling through into the typed handling below.
            return
        }

        Timber.d("Received june PushNotification \n $note")
        if (note is PushNotificationInformation.Alert) {

            // The alert is shown only when getAlertNotification returns text; the alert is still
            // stored and tracked below when it returns null.
            val notification = getAlertNotification(note.b, note.c)
            if (notification != null) {
                // Muting only silences the alert; prompts, in contrast, are dropped entirely when
                // muted.
                val shouldPlaySound = !NotificationSettings.muted
                androidNotificationSender.showAlert(
                    title = notification.title,
                    body = notification.body,
                    withSound = shouldPlaySound
                )
            }

            // Maps by enum position, so ordinal 0 gives Fault and ordinal 8 gives Issue; a higher
            // ordinal throws NoWhenBranchMatchedException after the alert was shown but before
            // anything is saved or tracked.
            val applianceAlert = when (note.b.ordinal) {
                0 -> ApplianceAlert.Fault
                1 -> ApplianceAlert.Failure
                2 -> ApplianceAlert.Malfunction
                3 -> ApplianceAlert.Warning
                4 -> ApplianceAlert.Notice
                5 -> ApplianceAlert.CavityTemperatureReached
                6 -> ApplianceAlert.ShutdownComplete
                7 -> ApplianceAlert.Problem
                8 -> ApplianceAlert.Issue
                else -> throw NoWhenBranchMatchedException()
            }

            // Not awaited, so onMessageReceived returns before the save finishes; the save runs
            // until it completes or until onDestroy cancels the job.
            launch {
                deviceRepository.saveApplianceAlert(note.a, applianceAlert)
            }

            // Uses the same ordinals as the mapping above: 4 (Notice) tracks nothing, 5 and 6
            // track their own events, and 0 to 3, 7 and 8 fall to error tracking.
            when (note.b.ordinal) {
                4 -> {
                    // no analytics event for this alert type
                }
                5 -> {
                    launch {
                        // An event is tracked once per push, for the first device the flow
                        // emits.
                        deviceRepository.watchDevice(note.a).filterNotNull().take(1).collect { device ->
                            deviceControlsAnalytics.trackCavityTemperatureReached(device.deviceType)
                        }
                    }
                }
                6 -> {
                    launch {
                        deviceRepository.watchDevice(note.a).filterNotNull().take(1).collect { device ->
                            deviceControlsAnalytics.trackShutdownComplete(
                                deviceType = device.deviceType
                            )
                        }
                    }
                }
                else -> {
                    launch {
                        // take(1) after filterNotNull waits for the first non-null device, after
                        // which collect ends; if none is ever emitted, the coroutine waits until
                        // the service scope is cancelled.
                        deviceRepository.watchDevice(note.a).filterNotNull().take(1).collect { device ->
                            val alertFahrenheit = (device as? CavityTemperatureDevice)
                                ?.cavityTemperatures
                                ?.get()
                                ?.currentCavityTemperature
                                ?.let { it as? Temperature.Valid }
                                ?.fahrenheit

                            // alertFahrenheit is null when the device is not a
                            // CavityTemperatureDevice, has no cavity temperatures, or its current
                            // temperature is not Temperature.Valid, and it is sent as null in
                            // those cases.
                            deviceControlsAnalytics.trackErrorNotificationReceived(
                                deviceType = device.deviceType,
                                errorCode = note.c.toErrorCode(),
                                alertCavityTemperature = alertFahrenheit
                            )
                        }
                    }
                }
            }
        } else if (note is PushNotificationInformation.Prompt) {
            // Read when the message arrives; a prompt received while muted is discarded, not
            // queued.
            val muted = NotificationSettings.muted
            if (!muted) {
                // Falls back to the default prompt string when note.b is null.
                val message = note.b ?: getString(R.string.notification_message_prompt_default)
                androidNotificationSender.showPrompt(message)
            }
        }
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so the fields are set before any message can be
        // delivered.
        inject(this)
        super.onCreate()
    }

    override fun onDestroy() {
        // Cancels every coroutine launched from this service, including saves and device waits
        // that are still pending.
        serviceScope.cancel()
        super.onDestroy()
    }
    // endregion FirebaseMessagingService

    // region FcmTokenRegistration

    private val tokenRegistrationCallback = object : FcmManager.TokenRegistrationCallback() {

        // Called by the manager after each registration attempt that used this callback.
        override fun tokenRegistrationResultReceived(
            manager: FcmManager,
            token: String,
            result: FcmManager.TokenRegistrationCallback.Result
        ) {
            Timber.d("tokenRegistrationResultReceived: $result")

            // these results retry the registration with the shared manager
            when (result.ordinal) {
                // Re-submits the same token with this same callback, so each further result with
                // ordinal 2 or 3 starts another attempt; all other results are only logged.
                2, 3 -> (JuneCloud.b.value as FcmManager).a(
                    token, tokenRegistrationCallback
                )
            }
        }
    }
    // endregion FcmTokenRegistration
}
