/*
 * Turns a callback-based appliance controller into a suspending call that sets an appliance's
 * temperature unit. On the IO dispatcher, the app-level unit is mapped to the controller's own
 * enum and the appliance's repository is looked up by id. The coroutine then waits until the
 * controller reports success or an error.
 */
package com.syrerex.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.TemperatureUnit
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Action to set the temperature unit on an appliance.
 */
class SetApplianceTemperatureUnitAction(
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * Every path ends with a normal resume with Unit, whether the controller is missing, the call
     * succeeds or it fails. Callers therefore get no failure signal from the return value.
     */
    suspend operator fun invoke(applianceId: String, temperatureUnit: TemperatureUnit) =
        withContext(dispatcherProvider.io()) {
            // Any unit other than FAHRENHEIT maps to CELSIUS.
            val controller_Unit = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) {
                ApplianceController.TemperatureUnit.FAHRENHEIT
            } else {
                ApplianceController.TemperatureUnit.CELSIUS
            }
            suspendCancellableCoroutine { continuation ->
                val applianceRepository = ApplianceRepositories.getRepository(applianceId)
                val controller = applianceRepository?.controller

                // With no repository or controller there is nothing to send, so the call finishes
                // at once instead of suspending with nothing left to resume it.
                if (controller == null) {
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                    return@suspendCancellableCoroutine
                }

                controller.setTemperatureUnit(
                    controller_Unit,
                    object : ApplianceController.Request.Callback {
                        override fun onSuccess() {
                            // The isActive check stops a continuation that was already resumed or
                            // cancelled from being resumed a second time.
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }

                        // An error is only logged, and the caller resumes exactly as on success.
                        override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                            log.w { "Unable to update Temperature $error" }
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                )
            }
        }
    companion object {
        private val log = logging()
    }
}
