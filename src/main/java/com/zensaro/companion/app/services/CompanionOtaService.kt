/*
 * Keeps the device awake while any appliance runs a BLE OTA update, and shows that update's
 * progress in a notification. StartInitializer combines app visibility with the OTA flow and
 * starts the service when the main activity is resumed and some BLE OTA is not idle. Each start
 * launches at most one watch coroutine, which acquires a partial wake lock and collects the OTA
 * flow until no active BLE OTA remains, then releases the lock and stops the service. The first
 * active update moves the service to the foreground, and later updates replace that notification.
 * An update that finishes while the app is not resumed gets a separate notification.
 */
package com.zensaro.companion.app.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zensaro.companion.app.ui.ota.otaDescription
import com.zensaro.companion.app.ui.ota.otaTitle
import com.zensaro.companion.appliance.ota.ApplianceOta
import com.zensaro.companion.appliance.ota.TrackAllAppliancesOtaUseCase
import com.zensaro.isBle
import com.zensaro.isIdle
import com.zensaro.util.AppNotificationHelper
import com.zensaro.util.AppVisibilityRepository
import com.zensaro.util.AppVisibilityStatus
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DeepLink
import com.zensaro.util.DispatcherProvider
import com.syrerex.connect.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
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
import org.lighthousegames.logging.logging
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * Foreground service used to hold a partial wake lock during BLE OTA updates and to show their
 * progress in a notification.
 */
@AndroidEntryPoint
class CompanionOtaService : Hilt_CompanionOtaService() {

  companion object {
    private val LOG = logging()

    /**
     * 60 minutes is 3,600,000 ms. The lock releases itself after this time even if the watch is
     * still running.
     */
    private val WAKE_LOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(60)
  }

  @Inject lateinit var trackAllAppliancesOtaUseCase: TrackAllAppliancesOtaUseCase

  @Inject lateinit var appVisibilityRepository: AppVisibilityRepository

  @Inject lateinit var dispatcherProvider: DispatcherProvider

  @Inject lateinit var appNotificationHelper: AppNotificationHelper

  private val notificationManager: NotificationManager? by lazy {
    ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
      ?: run {
        LOG.e { "Unable to obtain NotificationManager system service" }
        null
      }
  }

  private val powerManager: PowerManager? by lazy {
    ContextCompat.getSystemService(applicationContext, PowerManager::class.java)
      ?: run {
        LOG.e { "Unable to obtain PowerManager system service" }
        null
      }
  }

  private var watchJob: Job? = null
    set(value) {
      // Assigning a job cancels the previous one. Setting this to null in onDestroy therefore
      // cancels a running watch.
      field?.cancel()
      field = value
    }

  // Replacing the wake lock releases the previous one if it is still held.
  private var wakeLock: WakeLock? = null
    set(value) {
      val oldWakeLock = field
      if (oldWakeLock?.isHeld == true) {
        oldWakeLock.release()
        LOG.i { "Released wake lock: $oldWakeLock" }
      }
      field = value
    }

  override fun onDestroy() {
    super.onDestroy()
    // The watch is cancelled first. Its finally block clears the wake lock again, which does
    // nothing, because the setter only releases a lock that is still held.
    watchJob = null
    wakeLock = null
  }

  override fun onStartCommand(
    intent: Intent?,
    flags: Int,
    startId: Int,
  ): Int {
    super.onStartCommand(intent, flags, startId)
    handleStart()
    // The system does not recreate the service after the process is killed. Only StartInitializer
    // starts it again, when its condition turns true.
    return START_NOT_STICKY
  }

  private fun handleStart() {
    // Repeated startService calls during a watch only log here. A new job starts only when none is
    // active.
    if (watchJob?.isActive == true) {
      LOG.d { "Already watching OTA progress" }
    } else {
      watchJob =
        lifecycleScope.launch {
          try {
            LOG.i { "Started watching OTA progress" }
            wakeLock = acquireWakeLock()
            watchOtaProgress()
          } finally {
            LOG.i { "Stopped watching OTA progress, stopping service" }
            wakeLock = null
            stopSelf()
          }
        }
    }
  }

  private fun acquireWakeLock(): WakeLock? {
    val pm = powerManager ?: return null
    val wakeLock =
      pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.example.grill:CompanionOtaService")
        ?: return null
    // acquire returns Unit, so let hands back the lock itself.
    return wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS).let { wakeLock }.also {
      LOG.i { "Acquired wake lock: $it" }
    }
  }

  // Collects until no BLE OTA is in progress any more.
  private suspend fun watchOtaProgress() {
    // Holds the ids of appliances already seen idle. An id is removed when its BLE OTA becomes
    // active again, so each change from active to idle notifies at most once.
    val importantStatuses = mutableSetOf<String>()
    val inForeground = AtomicBoolean(false)
    trackAllAppliancesOtaUseCase.otaFlow
      .withIndex()
      .map { (index, otas) ->
        val present: MutableList<ApplianceOta> = ArrayList<ApplianceOta>()
        for (ota in otas) {
          if (ota.otaStatus.isBle) {
            if (ota.otaStatus.isIdle) {
              // Index 0 is the first emission. OTAs that are idle at that point ended before the
              // watch began, so they are only recorded and not announced.
              if (index == 0) {
                LOG.i { "Already in terminal OTA status. Not notifying: $ota" }
              } else if (ota.applianceId !in importantStatuses) {
                if (appVisibilityRepository.isResumed()) {
                  LOG.i {
                    "Reached terminal OTA status, but app is in foreground. Not notifying: $ota"
                  }
                } else {
                  LOG.i { "Reached terminal OTA status, and app is in background. Notifying: $ota" }
                  notifyImportant(ota)
                }
              }
              importantStatuses += ota.applianceId
            } else {
              present += ota
              importantStatuses -= ota.applianceId
            }
          }
        }
        // Only the first active BLE OTA is shown. Null means none is active, which ends collection
        // in takeWhile below.
        present.firstOrNull()
      }.flowOn(dispatcherProvider.defaultDispatcher)
      .takeWhile {
        if (it != null) {
          // The flag goes from false to true only once. The first active OTA enters the
          // foreground, and each later one reposts the notification under the same id.
          if (inForeground.compareAndSet(false, true)) {
            enterForeground(it)
          } else {
            postProgressNotification(it)
          }
          true
        } else {
          // The service leaves the foreground only if it entered it. Returning false ends collect,
          // so watchOtaProgress returns and the finally block in handleStart runs.
          if (inForeground.compareAndSet(true, false)) {
            exitForeground()
          }
          false
        }
      }.collect()
  }

  private suspend fun notifyImportant(ota: ApplianceOta) {
    withContext(dispatcherProvider.mainDispatcher) {
      appNotificationHelper.postNotification(
        applicationContext,
        ota.otaTitle(resources),
        ota.otaDescription(resources),
        DeepLink.softwareUpdateIntent(ota.applianceId),
      )
    }
  }

  private fun buildProgressNotification(ota: ApplianceOta): Notification {
    return NotificationCompat
      .Builder(this, "CompanionOtaService")
      .setSmallIcon(R.drawable.ic_kettle_grill)
      .setContentTitle(ota.otaTitle(resources))
      .setContentText(ota.otaDescription(resources))
      .setContentIntent(
        PendingIntent.getActivity(
          applicationContext,
          0,
          DeepLink.softwareUpdateIntent(ota.applianceId),
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        ),
      )
      .setOngoing(!ota.otaStatus.isIdle)
      .setPriority(NotificationCompat.PRIORITY_LOW)
      .run {
        // If toProgress returns null, no bar is set. Otherwise the fraction is scaled to 1,000:
        // for example, 0.4374 becomes 437.
        ota.otaStatus.toProgress()?.let { progress ->
          setProgress(1_000, (progress.progress * 1_000).roundToInt(), progress.isIndeterminate)
        } ?: this
      }.build()
  }

  private fun enterForeground(ota: ApplianceOta) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel =
          NotificationChannel(
            "CompanionOtaService",
            getString(R.string.software_update_notification_channel),
            NotificationManager.IMPORTANCE_LOW,
          )
        val service = ContextCompat.getSystemService(this, NotificationManager::class.java)
        service?.createNotificationChannel(channel)
      }
      val notification = buildProgressNotification(ota)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // From Android R onward the connected-device service type is passed explicitly.
        startForeground(100_000_000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
      } else {
        startForeground(100_000_000, notification)
      }
      LOG.i { "Entered foreground service for BLE OTA: $ota" }
    } catch (e: Exception) {
      // A failure is only logged. inForeground is already true, so later emissions just post
      // notifications through postProgressNotification.
      LOG.e(e) { "Unable to enter foreground service for BLE OTA: $ota" }
    }
  }

  private fun exitForeground() {
    // STOP_FOREGROUND_REMOVE also removes the progress notification.
    stopForeground(STOP_FOREGROUND_REMOVE)
    LOG.i { "Exited foreground service" }
  }

  private fun postProgressNotification(ota: ApplianceOta) {
    // This uses the foreground notification's id, so it replaces that notification instead of
    // adding a new one. Nothing is posted if NotificationManager was unavailable.
    notificationManager?.notify(100_000_000, buildProgressNotification(ota))
  }

  /**
   * Listens for BLE OTA processes running while the Main Activity is resumed, and starts
   * [CompanionOtaService] to hold a partial wake lock.
   */
  class StartInitializer(
    private val context: Context,
    private val appVisibilityRepository: AppVisibilityRepository,
    private val trackAllAppliancesOtaUseCase: TrackAllAppliancesOtaUseCase,
  ) : ApplicationInitializer {
    override suspend fun initialize() {
      // distinctUntilChanged means startService is called only on the first true value and on each
      // change from false to true. A start while a watch is active is ignored by handleStart.
      combine(appVisibilityRepository.visibility, trackAllAppliancesOtaUseCase.otaFlow) { v, otas ->
        v == AppVisibilityStatus.MAIN_ACTIVITY_RESUMED &&
          otas.any { it.otaStatus.isBle && !it.otaStatus.isIdle }
      }.distinctUntilChanged()
        .collect { start ->
          if (start) {
            context.startService(Intent(context, CompanionOtaService::class.java))
          }
        }
    }
  }
}
