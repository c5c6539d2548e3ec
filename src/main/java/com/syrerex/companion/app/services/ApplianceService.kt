/*
 * Keeps the process in the foreground while appliances are active. StartInitializer combines app
 * visibility with the activity reports and starts the service when an active report coincides with
 * a resumed app. In onCreate, the service collects the reports while they stay active, entering
 * the foreground or updating its notification for each one. At the first inactive report it leaves
 * the foreground and stops itself. The inForeground flag, shared by onCreate's coroutine and
 * showForeground, decides between starting the foreground and re-notifying, and whether
 * stopForeground is needed. The notification channel is created before startForeground.
 */
package com.syrerex.companion.app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import org.lighthousegames.logging.logging
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.appliance.ApplianceActivityReport
import com.syrerex.companion.appliance.AreAppliancesReportingActivityUseCase
import com.syrerex.connect.R
import com.syrerex.util.AppVisibilityRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.isResumed
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * A started [Service] that keeps the app in the foreground while paired appliances are connected
 * or cooking, so their connections and cook tracking go on after the app's screen is closed. It
 * shows an ongoing notification of type [ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE] and
 * stops itself once no appliance reports activity.
 */
@AndroidEntryPoint
class ApplianceService : Hilt_ApplianceService() {
    companion object {
        private val log = logging()

        private const val ForegroundChannelId = "ApplianceService"
        /**
         * The same id is used by startForeground and by later notify calls, so updates replace the
         * foreground notification instead of adding new ones.
         */
        private const val ForegroundNotificationId = 100_000_001

        /**
         * Starting and stopping use this one test: a report is active when any appliance is
         * connected or any is cooking.
         */
        private val ApplianceActivityReport.isActive: Boolean
            get() = areAnyConnected || areAnyCooking
    }

    /**
     * Starts the service when, with the app on screen, some paired appliance becomes connected or
     * starts cooking. The service then keeps running in the background on its own.
     */
    class StartInitializer @Inject constructor(
        @ApplicationContext private val context: Context,
        private val visibilityRepository: AppVisibilityRepository,
        private val reportingUseCase: AreAppliancesReportingActivityUseCase,
    ) : ApplicationInitializer {
        /**
         * combine emits after both flows have emitted once, then on each new value of either.
         * distinctUntilChanged keeps only changes, so a start is requested on a switch to true,
         * not on every report. A false never stops the service; stopping is left to the service
         * itself.
         */
        override suspend fun initialize() =
            combine(
                visibilityRepository.statusFlow,
                reportingUseCase.reportingActivity,
            ) { appState, report ->
                report.isActive && appState.isResumed
            }.distinctUntilChanged()
                .collect { start ->
                    if (start) {
                        // Plain startService is used here, and it runs only while the app is
                        // resumed, when the platform allows a background start. A call while the
                        // service already runs reaches the existing instance without another
                        // onCreate.
                        context.startService(Intent(context, ApplianceService::class.java))
                    }
                }
    }

    /**
     * Hilt injects these fields inside super.onCreate(), so they are not readable before that
     * call.
     */
    @Inject
    lateinit var visibilityRepository: AppVisibilityRepository

    @Inject
    lateinit var reportingUseCase: AreAppliancesReportingActivityUseCase

    /**
     * Set only after startForeground returns without throwing.
     */
    private var inForeground = false

    override fun onCreate() {
        // Must come first: it performs the Hilt injection that reportingUseCase needs on the next
        // line.
        super.onCreate()
        // lifecycleScope is cancelled when the service is destroyed, which also ends the
        // collection.
        lifecycleScope.launch {
            // takeWhile ends collection at the first inactive report, and that report is never
            // shown. If the very first report is inactive, the service stops without ever entering
            // the foreground. The code below also runs if the flow completes on its own.
            reportingUseCase.reportingActivity
                .takeWhile { it.isActive }
                .collect { report -> showForeground(report) }
            log.info { "No appliance is connected or cooking, stopping" }
            // Removes the notification only when startForeground actually succeeded.
            if (inForeground) stopForeground(Service.STOP_FOREGROUND_REMOVE)
            // Ends this started instance. A later start from StartInitializer creates a new
            // instance with a fresh collection.
            stopSelf()
        }
    }

    /**
     * Cooking takes precedence over connected for the title. A tap opens MainActivity. With
     * request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused, and FLAG_IMMUTABLE
     * gives the mutability flag that recent Android versions require.
     */
    private fun buildNotification(report: ApplianceActivityReport) =
        NotificationCompat
            .Builder(this, ForegroundChannelId)
            .setSmallIcon(R.drawable.ic_kettle_grill)
            .setContentTitle(getString(if (report.areAnyCooking) R.string.cook_setup_cooking else R.string.connected_text))
            .setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    Intent(applicationContext, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ),
            ).setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

    /**
     * Enters the foreground with the first report and updates the notification with later ones.
     * A failure is logged, and the service keeps watching without the notification.
     */
    private fun showForeground(report: ApplianceActivityReport) {
        // Both branches below need the notification, so it is built before them.
        val notification = buildNotification(report)
        if (inForeground) {
            // Re-notifying under the foreground id only refreshes the title; the service is
            // already in the foreground.
            ContextCompat.getSystemService(this, NotificationManager::class.java)?.notify(ForegroundNotificationId, notification)
            return
        }
        try {
            // Creating a channel that already exists leaves it in place apart from its name. The
            // channel must exist before startForeground can show a notification on it.
            ContextCompat.getSystemService(this, NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(
                    ForegroundChannelId,
                    getString(R.string.cook_session_channel_name),
                    NotificationManager.IMPORTANCE_LOW,
                ),
            )
            // On Android R and newer, the connected-device type is declared with the call; older
            // releases use the overload without a type.
            when {
                SDK_INT >= Build.VERSION_CODES.R ->
                    startForeground(ForegroundNotificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
                else -> startForeground(ForegroundNotificationId, notification)
            }
            inForeground = true
            log.info { "Entered foreground service: $report" }
        } catch (e: Exception) {
            log.error(e) { "Unable to enter foreground service: $report" }
        }
    }
}
