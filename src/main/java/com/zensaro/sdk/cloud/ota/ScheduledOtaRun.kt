/*
 * Runs one OTA start request: it waits the requested delay, emits Starting, checks the target's
 * versioning, chooses BLE or Wi-Fi, starts the update through the controller and emits Ended. It
 * writes the controller's shared otaType and mutableEvents. If anything fails after the delay, it
 * emits an interrupted error status and rethrows.
 */
package com.zensaro.sdk.cloud.ota

import com.zensaro.OtaStatus
import com.zensaro.sdk.cloud.ota.CompanionOtaController.Event
import com.zensaro.util.awaitOrNull
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import my.b_2

/** Runs a scheduled OTA start request and reports its progress as controller events. */
internal class ScheduledOtaRun(
    private val controller: CompanionOtaController,
    private val start: OtaJobRequest.Start,
    private val tag: String,
) {
    suspend fun run() {
        val log = CompanionOtaController.LOG

        // Cleared first so that a failure before the type is chosen falls back to WIFI at the
        // error status.
        controller.otaType = null
        var target: Deferred<Result<Event.Versioning>>? = null

        // Set only after the delay, so a cancellation during the wait rethrows without emitting an
        // error status.
        var started = false
        try {
            if (b_2.a.g()) log.g(log.e(), "$tag Waiting ${start.delayMillis} ms before starting")
            delay(start.delayMillis)

            if (b_2.a.g()) log.g(log.e(), "$tag Starting")
            started = true
            controller.mutableEvents.emit(Event.Starting(start))

            // Versioning of the target appliance, awaited later when needed
            controller.mutableEvents.emit(Event.Status(OtaStatus.Checking))
            target = coroutineScope { awaitTarget(controller) }

            val versioning = target
            // BLE needs cancelOta() to be true; for example, if cancelOta() is true but BLE is not
            // preferred and isJourneyOOB is false, the update uses WIFI.
            val bleUpdate = controller.capabilities.cancelOta() && (start.isBleOtaPreferred || controller.isJourneyOOB(versioning))
            controller.otaType = when (bleUpdate) {
                true -> OtaStatus.Type.BLE
                else -> OtaStatus.Type.WIFI
            }
            controller.initiate(versioning = versioning, ble = bleUpdate)

            if (b_2.a.g()) log.g(log.e(), "$tag Completing")
            controller.mutableEvents.emit(Event.Ended(start))
        } catch (error: Throwable) {
            if (started) {
                if (b_2.a.g()) log.g(log.e(), "$tag Interrupted")
                // Rescue and required flags for the error status, false when the versioning is unknown
                var rescue = false
                var requiresConfirmation = false
                // Target is still null if the failure came before it was assigned, and both flags
                // then stay false.
                if (target != null) {
                    // A failed Result gives null here, so both flags stay false.
                    val versioning = target.awaitOrNull()?.getOrNull()
                    rescue = versioning?.isRescueOtaUpdate ?: false
                    requiresConfirmation = versioning?.isRequiredOtaUpdate ?: false
                }
                val type = controller.otaType ?: OtaStatus.Type.WIFI
                controller.mutableEvents.emit(Event.Status(OtaStatus.Error(type, OtaStatus.Error.Reason.OTA_INTERRUPTED, rescue, requiresConfirmation)))
                throw error
            }
            if (b_2.a.g()) log.g(log.e(), "$tag Stopped")
            throw error
        }
        // Reached only on normal completion; the failure paths log and rethrow above.
        if (b_2.a.g()) log.g(log.e(), "$tag Stopped")
    }
}
