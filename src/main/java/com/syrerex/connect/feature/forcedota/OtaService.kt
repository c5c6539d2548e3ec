/*
 * Keeps a firmware update running as a foreground service with an ongoing notification, and stops
 * the service once the update ends. onStartCommand reads the device type from the intent, picks
 * the notification text by its ordinal and promotes the service to the foreground. onCreate
 * launches a collector on the IO dispatcher under a SupervisorJob. The collector records the first
 * reported version and the completed version in lateinit fields, sends an analytics event on
 * finish, and calls stopSelf on finish, result, error or unpair. onDestroy removes the
 * notification and cancels the job, which ends the collector.
 */
package com.syrerex.connect.feature.forcedota

import timber.log.Timber
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.syrerex.connect.R
import com.syrerex.connect.models.device.DeviceType
import app.common.core.feature.device.DeviceEvents
import app.common.core.feature.device.FirmwareBlaster
import app.common.core.feature.notification.AndroidNotificationSender
import com.syrerex.connect.firebase.analytics.OtaAnalytics
import com.syrerex.connect.firmware.FirmwareVersion
import i.h.f.o.d
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

class OtaService : Service(), CoroutineScope {

    @Inject
    internal lateinit var firmwareBlaster: FirmwareBlaster
    @Inject
    internal lateinit var androidNotificationSender: AndroidNotificationSender
    @Inject
    internal lateinit var otaAnalytics: OtaAnalytics

    /**
     * Parent job for every coroutine this service launches; onDestroy cancels it so the collector
     * does not outlive the service.
     */
    private val scope = SupervisorJob()
    /**
     * The same id is passed to each startForeground call, so repeated start commands update one
     * notification rather than adding more.
     */
    private val notificationId = 383

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + scope

    /**
     * Set only while still uninitialised, so it keeps the version from the first progress update
     * that reaches the collector.
     */
    private lateinit var startingVersion: String
    /**
     * Overwritten by each completed update that passes the filter, so the latest one wins.
     */
    private lateinit var endingVersion: String

    override fun onCreate() {
        d.T2(this)
        super.onCreate()
        Timber.i("OtaService onCreate")

        launch {
            firmwareBlaster
                .observeState()
                .distinctUntilChangedBy { it::class }
                .collect {
                    Timber.d("observeState: $it")
                    when (it) {
                        is DeviceEvents.OtaProgressUpdate -> if (!::startingVersion.isInitialized) startingVersion = it.version
                        is DeviceEvents.OtaCompletedUpdate -> endingVersion = it.version
                        is DeviceEvents.OtaFinished ->  {
                            // The finally block runs stopSelf even when version parsing or
                            // tracking throws.
                            try {
                                // Tracked only when both versions are known and the update started from a Lyman firmware.
                                if (::startingVersion.isInitialized && ::endingVersion.isInitialized
                                    && FirmwareVersion(startingVersion).isLyman()) {
                                    otaAnalytics.trackOutOfTheBoxForcedOtaCompleted(it.deviceType, startingVersion, endingVersion)
                                }
                            } finally {
                                stopSelf()
                            }
                        }
                        is DeviceEvents.OtaResultUpdate,
                        is DeviceEvents.OtaError,
                        is DeviceEvents.DeviceUnpaired -> stopSelf()
                        else -> Unit
                    }
                }

        }
    }

    override fun onDestroy() {
        // Passing true also removes the ongoing notification when the service ends.
        stopForeground(true)
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The caller must put a DeviceType under the "deviceType" extra; its ordinal selects the
        // text below.
        val deviceType = intent?.getSerializableExtra("deviceType") as DeviceType
        val sender = androidNotificationSender
        Timber.d("getOtaForegroundServiceNotification")
        val style = NotificationCompat.BigTextStyle()
        // Ordinals 0 and 1 share the hub text
        val textRes = when (deviceType.ordinal) {
            0, 1 -> R.string.notification_text_connect_hub_ota_in_progress
            2 -> R.string.notification_text_smokefire_ota_in_progress
            3 -> R.string.notification_text_pulse1000_ota_in_progress
            4 -> R.string.notification_text_pulse2000_ota_in_progress
            5 -> R.string.notification_text_genesis_ota_in_progress
            6 -> R.string.notification_text_spirit_ota_in_progress
            else -> throw NoWhenBranchMatchedException()
        }
        style.bigText(sender.context.getString(textRes))
        val notificationBuilder = NotificationCompat.Builder(sender.context, "weber_connect_ota_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentText(sender.context.getString(textRes))
            .setStyle(style)
            .setSubText(sender.context.getString(R.string.notification_title_ota_in_progress))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(sender.contentIntent)
            .setColor(l.h.b.a.getColor(sender.context, R.color.red))
            .setOngoing(true)
            .setAutoCancel(false)
        // Zero max and progress with indeterminate false shows no progress bar.
        notificationBuilder.setProgress(0, 0, false)
        val notification: Notification = notificationBuilder.build()
        startForeground(notificationId, notification)
        // If the process is killed, the system does not recreate the service, so there is no
        // restart with a null intent.
        return START_NOT_STICKY
    }

    /**
     * Start-only service: returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
