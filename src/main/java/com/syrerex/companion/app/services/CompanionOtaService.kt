/*
 * Keeps a BLE firmware update of an appliance running and visible while the app may be in the
 * background. StartInitializer combines app visibility with all OTA statuses, and starts the
 * service when a BLE OTA is in progress while the app is resumed. Each start launches at most one
 * watch job. That job holds a partial wake lock and reduces every status emission to the first
 * in-progress BLE OTA. That OTA puts the service in the foreground and then updates its progress
 * notification, while OTAs that settle with the app in the background raise a separate
 * notification. Once no BLE OTA is in progress, the flow ends, the service leaves the foreground,
 * releases the lock and stops itself.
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
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import org.lighthousegames.logging.logging
import com.syrerex.connect.R
import com.syrerex.companion.app.ui.ota.getOtaDescription
import com.syrerex.companion.app.ui.ota.getOtaTitle
import com.syrerex.companion.appliance.ota.ApplianceOta
import com.syrerex.companion.appliance.ota.TrackAllAppliancesOtaUseCase
import com.syrerex.isBle
import com.syrerex.isSettled
import com.syrerex.OtaStatus
import com.syrerex.util.AppNotificationHelper
import com.syrerex.util.AppVisibilityRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DeepLink
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.isResumed
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A started [Service][android.app.Service] that watches the OTA progress of all appliances.
 *
 * While a BLE OTA is in progress it holds a wake lock and runs as a foreground service of type
 * [ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE] with a progress notification. When an OTA
 * reaches a terminal status while the app is in the background, an additional notification is shown.
 */
@AndroidEntryPoint
class CompanionOtaService : Hilt_CompanionOtaService() {
    companion object {
        /**
         * Upper bound on the wake lock. It expires after 60 minutes even if the finally block in
         * handleStart never releases it.
         */
        private val wakeLockTimeoutMillis = TimeUnit.MINUTES.toMillis(60)
        private val log = logging()

        /**
         * Logs and yields null when the system service is unavailable. Callers use safe calls, so
         * a missing manager skips progress updates instead of failing.
         */
        private fun CompanionOtaService.obtainNotificationManager() =
            ContextCompat.getSystemService(
                applicationContext,
                NotificationManager::class.java,
            ) ?: run {
                log.error { "Unable to obtain NotificationManager system service" }
                null
            }

        private fun CompanionOtaService.obtainPowerManager() =
            ContextCompat.getSystemService(
                applicationContext,
                PowerManager::class.java,
            ) ?: run {
                log.error { "Unable to obtain PowerManager system service" }
                null
            }

        /**
         * A partial wake lock keeps the CPU running with the screen allowed off. The result is
         * null when there is no PowerManager. The caller assigns it to wakeLock, whose setter
         * releases any lock held before.
         */
        private fun CompanionOtaService.createWakeLock() =
            powerManagerLazy?.run {
                newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "com.syrerex.connect:CompanionOtaService",
                )?.apply {
                    @Suppress("WakelockTimeout")
                    acquire(wakeLockTimeoutMillis)

                    log.info { "Acquired wake lock: $this" }
                }
            }

        /**
         * Suspends until an emission has no in-progress BLE OTA, or until the watch job is
         * cancelled. Only the map step runs on the default dispatcher. The takeWhile side effects
         * run in the collector's context, the service's lifecycle scope.
         */
        private suspend fun CompanionOtaService.watchOtaProgress() {
            // IDs of BLE OTAs already seen as settled. An ID stays here while its OTA remains
            // settled, so it is notified at most once. An ID is removed when that OTA is in
            // progress again, so its next settle notifies again.
            val activeNotifyOtaIds = mutableSetOf<Any>()
            // Set by the first in-progress OTA and cleared at the end. The compare-and-set calls
            // make entering happen once, and make exiting happen only after entering.
            val inForegroundService = AtomicBoolean(false)

            trackAllAppliancesOtaUseCase
                .otaStatuses
                .withIndex()
                .map { (index, appliances) ->
                    val inProgress = mutableListOf<ApplianceOta>()
                    appliances.forEach { ota ->
                        when {
                            // Non-BLE OTAs neither keep the service alive nor produce
                            // notifications.
                            !ota.status.isBle() -> Unit
                            ota.status.isSettled() -> {
                                when {
                                    /* The first emission only records OTAs that were already settled */
                                    index != 0 -> {
                                        when {
                                            ota.id in activeNotifyOtaIds ->
                                                /* Ignore, already handled */
                                                Unit
                                            else -> {
                                                when {
                                                    /* Only notify while the app is in the background */
                                                    appVisibilityRepository.statusFlow.value.isResumed -> log.info {
                                                        "Reached terminal OTA status, but app is in foreground. Not notifying: $ota"
                                                    }
                                                    else -> {
                                                        log.info {
                                                            "Reached terminal OTA status, and app is in background. Notifying: $ota"
                                                        }
                                                        notifyImportant(ota)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else -> log.info { "Already in terminal OTA status. Not notifying: $ota" }
                                }

                                // Recorded on the first emission too. For example, OTA A is
                                // settled at emission 0 and still settled at emission 3: it is in
                                // the set by then and is ignored.
                                activeNotifyOtaIds += ota.id
                            }
                            else -> {
                                inProgress += ota
                                activeNotifyOtaIds -= ota.id
                            }
                        }
                    }

                    // Only the first in-progress OTA in list order drives the foreground
                    // notification. null means none is in progress.
                    inProgress.firstOrNull()
                }
                .flowOn(dispatcherProvider.default)
                .takeWhile { ota ->
                    when {
                        ota != null -> true.also {
                            when {
                                /* Enter the foreground service for the first in-progress OTA, then update its notification */
                                inForegroundService.compareAndSet(false, true) ->
                                    enterForegroundService(ota)
                                else -> notifyProgress(ota)
                            }
                        }
                        /* null indicates no more in-progress OTAs */
                        else -> false.also {
                            // Leaves the foreground only if the flag was set. If
                            // enterForegroundService had failed and logged, the flag is still set,
                            // so this runs anyway.
                            if (inForegroundService.compareAndSet(true, false)) {
                                exitForegroundService()
                            }
                        }
                    }
                }.collect()
        }

        /**
         * The notification stays ongoing until the status settles. Request code 0 with
         * FLAG_UPDATE_CURRENT reuses a single PendingIntent, whose deep link is replaced on each
         * build.
         */
        private fun CompanionOtaService.buildNotification(appliance: ApplianceOta) =
            NotificationCompat
                .Builder(this, ForegroundChannelId)
                .setSmallIcon(R.drawable.ic_kettle_grill)
                .setContentTitle(appliance.getOtaTitle(resources))
                .setContentText(appliance.getOtaDescription(resources))
                .setContentIntent(
                    PendingIntent.getActivity(
                        applicationContext,
                        0,
                        DeepLink.openApplianceSoftwareUpdate(appliance.id),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                ).setOngoing(!appliance.status.isSettled())
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .run {
                    // The progress is scaled to a maximum of 1000: a progress of 0.4567 becomes
                    // round(456.7) = 457. With no progress, the builder is returned unchanged and
                    // shows no bar.
                    appliance.status.toNotificationProgress()?.let {
                        setProgress(
                            1000,
                            (it.progress * 1000).roundToInt(),
                            it.indeterminate,
                        )
                    } ?: this
                }.build()

        /**
         * The channel is created before the notification is posted on it. From Android R onward
         * the connected-device service type is passed; older versions use the two-argument form.
         * Any exception is only logged, so watching continues and later emissions go to
         * notifyProgress.
         */
        private fun CompanionOtaService.enterForegroundService(appliance: ApplianceOta) {
            try {
                ContextCompat.getSystemService(this, NotificationManager::class.java)?.createNotificationChannel(
                    NotificationChannel(
                        ForegroundChannelId,
                        getString(R.string.software_update_notification_channel),
                        NotificationManager.IMPORTANCE_LOW,
                    ),
                )

                val notification = buildNotification(appliance)
                when {
                    SDK_INT >= Build.VERSION_CODES.R ->
                        startForeground(
                            ForegroundNotificationId,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE,
                        )
                    else -> startForeground(ForegroundNotificationId, notification)
                }

                log.info { "Entered foreground service for BLE OTA: $appliance" }
            } catch (e: Exception) {
                log.error(e) { "Unable to enter foreground service for BLE OTA: $appliance" }
            }
        }

        private fun CompanionOtaService.exitForegroundService() {
            // STOP_FOREGROUND_REMOVE also removes the progress notification, so no stale bar is
            // left behind.
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            log.info { "Exited foreground service" }
        }

        private const val ForegroundChannelId = "CompanionOtaService"

        /**
         * The same ID is used by startForeground and notifyProgress, so each update replaces the
         * foreground notification.
         */
        private const val ForegroundNotificationId = 100_000_000
    }

    /**
     * The combine re-evaluates whenever visibility or any OTA status changes. distinctUntilChanged
     * means startService is called only on a change to true, and redundant starts are ignored by
     * handleStart.
     */
    class StartInitializer @Inject constructor(
        @ApplicationContext private val context: Context,
        private val appVisibilityRepository: AppVisibilityRepository,
        private val trackAllAppliancesOtaUseCase: TrackAllAppliancesOtaUseCase,
    ) : ApplicationInitializer {
        override suspend fun initialize() =
            combine(
                appVisibilityRepository.statusFlow,
                trackAllAppliancesOtaUseCase.otaStatuses,
            ) { appState, appliances ->
                /* Find at least one that is not settled */
                val foundInProgress =
                    appliances.any { ota ->
                        ota.status.isBle() && !ota.status.isSettled()
                    }
                // An in-progress BLE OTA with the app backgrounded gives false, so the service is
                // not started from here in that case.
                foundInProgress && appState.isResumed
            }.distinctUntilChanged()
                .collect {
                    when {
                        it -> {
                            context.startService(
                                Intent(
                                    context,
                                    CompanionOtaService::class.java,
                                ),
                            )
                        }
                        else -> Unit
                    }
                }
    }

    /**
     * Lazy, so the system services are looked up on first use, after the service's context is
     * attached.
     */
    private val powerManagerLazy by lazy { obtainPowerManager() }
    private val notificationManagerLazy by lazy { obtainNotificationManager() }
    /**
     * Assigning a new value releases the previous lock if it is still held. Assigning null is how
     * the lock is released.
     */
    private var wakeLock: PowerManager.WakeLock? = null
        set(value) {
            field?.let { lock ->
                if (lock.isHeld) {
                    lock.release()
                    log.info { "Released wake lock: $lock" }
                }
            }
            field = value
        }
    private var lastNotifyMillis = 0L
    /**
     * Replacing the job cancels the previous one. onDestroy assigns null to cancel the watch.
     */
    private var watchJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    @Inject
    lateinit var trackAllAppliancesOtaUseCase: TrackAllAppliancesOtaUseCase

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var appNotificationHelper: AppNotificationHelper

    @Inject
    lateinit var appVisibilityRepository: AppVisibilityRepository

    /**
     * The super call keeps LifecycleService's lifecycle events flowing. START_NOT_STICKY keeps the
     * system from recreating the service after it is killed.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ) = super
        .onStartCommand(intent, flags, startId)
        .also { handleStart() }
        .let { Service.START_NOT_STICKY }

    override fun onDestroy() {
        super.onDestroy()
        watchJob = null
        wakeLock = null
    }

    /**
     * Repeated start commands while a watch is active do nothing. Otherwise a new job replaces any
     * finished one.
     */
    private fun handleStart() {
        when {
            watchJob?.isActive == true -> {
                log.debug { "Already watching OTA progress" }
            }
            else -> {
                watchJob =
                    lifecycleScope.launch {
                        try {
                            log.info { "Started watching OTA progress" }

                            wakeLock = createWakeLock()

                            watchOtaProgress()
                        } finally {
                            log.info { "Stopped watching OTA progress, stopping service" }
                            wakeLock = null
                            stopSelf()
                        }
                    }
            }
        }
    }

    /**
     * Called from the map step on the default dispatcher; the helper call is switched to the main
     * dispatcher.
     */
    private suspend fun notifyImportant(appliance: ApplianceOta) {
        withContext(dispatcherProvider.main) {
            appNotificationHelper.handleNotificationIntent(
                context = applicationContext,
                title = appliance.getOtaTitle(resources),
                message = appliance.getOtaDescription(resources),
                intent = DeepLink.openApplianceSoftwareUpdate(appliance.id),
            )
        }
    }

    private fun notifyProgress(appliance: ApplianceOta) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Throttles updates to one per 500 ms. Say the last post was at 10_000 ms: a call at
        // 10_300 is dropped, not deferred, and one at 10_600 posts. The shown progress can
        // therefore lag until the next emission.
        when {
            (elapsedRealtime - lastNotifyMillis) < 500 -> Unit
            else -> {
                lastNotifyMillis = elapsedRealtime

                notificationManagerLazy?.apply {
                    notify(
                        ForegroundNotificationId,
                        buildNotification(appliance),
                    )
                }
            }
        }
    }
}

/** How far a BLE update is, for the progress bar of its notification. */
private class NotificationProgress(val progress: Float, val indeterminate: Boolean)

/**
 * The overall progress while downloading, staging or applying; an indeterminate bar while
 * checking or restarting; no bar otherwise.
 */
private fun OtaStatus.toNotificationProgress(): NotificationProgress? = when (this) {
    is OtaStatus.Downloading -> NotificationProgress(overallProgress, false)
    is OtaStatus.Staged -> NotificationProgress(overallProgress, false)
    is OtaStatus.Applying -> NotificationProgress(overallProgress, false)
    /**
     * These statuses have no measurable progress, so they show an indeterminate bar.
     */
    OtaStatus.CheckingForUpdates, is OtaStatus.AwaitingRestart, is OtaStatus.Restarting -> NotificationProgress(0f, true)
    else -> null
}
