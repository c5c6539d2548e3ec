/*
 * Decides whether a notification callback runs, so callers can hand every event to show and let
 * this class throttle it. show sends each event type to its own handler. Temperature and battery
 * events are rate-limited by comparing stored show times against the clock. Error events fire once
 * per instance. Disconnects arm a delayed coroutine timer. The timestamps and once-only flags live
 * in this instance, and all of them except the timer are read and written under one lock.
 */
package com.syrerex.sdk.cloud.notifications

import org.lighthousegames.logging.logging
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.util.PortableHelper
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PortableNotificationManagerImpl(
    private val clock: Clock,
    private val featureSwitchRepository: FeatureSwitchRepository,
) : PortableNotificationManager {
    private val log = logging("PortableNotificationManager")

    // Duration.ZERO means the notification has not been shown yet
    private var ambientLastShown: Duration = Duration.ZERO
    /**
     * Like ambientLastShown, this holds the time of the last shown notification, built from
     * clock.now() as seconds plus nanoseconds.
     */
    private var foodProbeLastShown: Duration = Duration.ZERO
    /**
     * Cleared back to ZERO whenever a reading is not low, unlike the two temperature timestamps,
     * which are never reset.
     */
    private var batteryLastShown: Duration = Duration.ZERO

    /**
     * Guards the timestamps and flags. The show callbacks run while it is held, so a slow callback
     * delays other events handled here.
     */
    private val lock = Any()

    /**
     * Set on the first report and never cleared in this class, so each error notification shows at
     * most once per instance.
     */
    private var hardwareErrorNotified = false
    private var smartProbeErrorNotified = false

    /**
     * Holds one pending disconnect timer for the whole instance, shared across all probe ids.
     */
    private var timerJob: Job? = null

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun handleAmbientTemperature(
        data: PortableNotificationData.AmbientProbeTemperature,
        showNotification: () -> Unit,
    ) {
        synchronized(lock) {
            // A reading exactly at the threshold counts as over. Readings below it leave
            // ambientLastShown untouched, so cooling down does not restart the throttle.
            if (data.ambientTemperature >= data.temperatureThreshold) {
                if (isIntervalPassed(
                        lastTimeDisplayed = ambientLastShown,
                        messageIntervalTime = PortableNotificationManager.fiveMinuteInterval,
                    )
                ) {
                    // ZERO marks a notification that has never been shown, and that case is logged
                    // as the first occurrence.
                    val timePassedAction =
                        if (ambientLastShown == Duration.ZERO) "is first occurrence" else "notification interval has passed"
                    log.d {
                        "${data.id} Ambient temperature is over threshold and $timePassedAction - showing overheated notification"
                    }
                    // Stores the current time as seconds plus nanos. For example, seconds=1000 and
                    // nano=500 give 1000s 500ns, the same form isIntervalPassed later compares
                    // against.
                    clock.now().run {
                        ambientLastShown =
                            seconds.toDuration(
                                DurationUnit.SECONDS,
                            ) +
                                nano.toDuration(
                                    DurationUnit.NANOSECONDS,
                                )
                    }
                    // The timestamp is written before the callback runs, so even if the callback
                    // throws, the next report still waits a full interval.
                    showNotification()
                }
            }
        }
    }

    private fun handleBatteryLevel(
        data: PortableNotificationData.BatteryLevel,
        showNotification: () -> Unit,
    ) {
        synchronized(lock) {
            PortableHelper.isLowBattery(data.batteryLevel).let { isLowBattery ->
                if (isLowBattery) {
                    // The switch is read on every low report, so toggling it takes effect at once:
                    // 10 minutes when on, 6 hours when off.
                    val interval =
                        if (featureSwitchRepository.observeShortBatteryIntervalSwitch().value) {
                            PortableNotificationManager.tenMinuteInterval
                        } else {
                            PortableNotificationManager.sixHourInterval
                        }
                    if (isIntervalPassed(batteryLastShown, interval)) {
                        log.d {
                            "${data.id} Battery level is low and notification interval has passed - showing battery level low notification"
                        }
                        clock.now().run { batteryLastShown = seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS) }
                        showNotification()
                    }
                } else {
                    // Resetting here means a battery that recovers and then drops again is
                    // evaluated as if it was never notified.
                    batteryLastShown = Duration.ZERO
                }
            }
        }
    }

    private fun handleFoodProbeTemperature(
        data: PortableNotificationData.FoodProbeTemperature,
        showNotification: () -> Unit,
    ) {
        synchronized(lock) {
            // Follows the same rule as the ambient handler: the comparison is inclusive, and the
            // timestamp is not reset when the reading falls back below the threshold.
            if (data.foodProbeTemperature >= data.temperatureThreshold) {
                if (isIntervalPassed(
                        lastTimeDisplayed = foodProbeLastShown,
                        messageIntervalTime = PortableNotificationManager.fiveMinuteInterval,
                    )
                ) {
                    val timePassedAction =
                        if (foodProbeLastShown == Duration.ZERO) "is first occurrence" else "notification interval has passed"
                    log.d {
                        "${data.id} Food Probe temperature is over threshold and $timePassedAction - showing overheated notification"
                    }
                    clock.now().run {
                        foodProbeLastShown =
                            seconds.toDuration(
                                DurationUnit.SECONDS,
                            ) +
                                nano.toDuration(
                                    DurationUnit.NANOSECONDS,
                                )
                    }
                    showNotification()
                }
            }
        }
    }

    private fun handleHardwareError(
        data: PortableNotificationData.HardwareTemperatureSensorError,
        showNotification: () -> Unit,
    ) {
        synchronized(lock) {
            if (hardwareErrorNotified.not()) {
                hardwareErrorNotified = true
                log.d { "${data.id} Hardware temperature sensor error - showing notification" }
                showNotification()
            }
        }
    }

    private fun handleProbeDisconnected(
        data: PortableNotificationData.ProbeDisconnected,
        showNotification: () -> Unit,
    ) {
        // An active session re-arms the timer, so each new disconnect restarts the five minute
        // wait. A disconnect without a session cancels any pending timer, even one armed for
        // another id.
        if (data.hasActiveSession) {
            log.d {
                "${data.id} Probe disconnected notification timer started with delay: ${PortableNotificationManager.fiveMinuteDelay}"
            }
            // The callback runs in the event's scope after the delay. Cancelling that scope also
            // drops the notification.
            startTimer(delay = PortableNotificationManager.fiveMinuteDelay, coroutineScope = data.coroutineScope) {
                log.d {
                    "${data.id} Probe disconnected notification timer expired - showing disconnected notification"
                }
                showNotification()
            }
        } else {
            log.d { "${data.id} Probe disconnected notification timer cancelled - no active session" }
            cancelTimer()
        }
    }

    private fun handleSmartProbeError(
        data: PortableNotificationData.SmartProbeCommunicationError,
        showNotification: () -> Unit,
    ) {
        synchronized(lock) {
            if (smartProbeErrorNotified.not()) {
                smartProbeErrorNotified = true
                log.d { "${data.id} Smart probe communication error - showing notification" }
                showNotification()
            }
        }
    }

    /**
     * Delegates to the clock's raw elapsed check, passing the stored show time and the required
     * gap.
     */
    private fun isIntervalPassed(
        lastTimeDisplayed: Duration,
        messageIntervalTime: Duration,
    ): Boolean = clock.isElapsedRaw(lastTimeDisplayed, messageIntervalTime)

    private fun startTimer(
        delay: Duration,
        coroutineScope: CoroutineScope,
        action: () -> Unit,
    ) {
        // Cancelling first keeps at most one timer pending, so repeated disconnects do not stack
        // notifications.
        cancelTimer()
        timerJob =
            coroutineScope.launch {
                // delay is cancellable, so a cancelTimer call during the wait stops the action
                // from running.
                delay(delay)
                action()
            }
    }

    override fun show(
        data: PortableNotificationData,
        showNotification: () -> Unit,
    ) {
        // Each event subtype maps to exactly one handler, and the callback is never invoked
        // directly here.
        when (data) {
            is PortableNotificationData.BatteryLevel -> handleBatteryLevel(data, showNotification)
            is PortableNotificationData.AmbientProbeTemperature -> handleAmbientTemperature(data, showNotification)
            is PortableNotificationData.FoodProbeTemperature -> handleFoodProbeTemperature(data, showNotification)
            is PortableNotificationData.ProbeDisconnected -> handleProbeDisconnected(data, showNotification)
            is PortableNotificationData.HardwareTemperatureSensorError -> handleHardwareError(
                data,
                showNotification,
            )
            is PortableNotificationData.SmartProbeCommunicationError -> handleSmartProbeError(
                data,
                showNotification,
            )
        }
    }
}
