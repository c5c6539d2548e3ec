/*
 * Sets an appliance's temperature unit by turning the controller's callback-based request into a
 * suspending call that runs on the IO dispatcher. The caller resumes when the controller reports
 * success or an error, or at once when no repository or controller is found for the id. Errors are
 * only logged, so the call returns normally in both cases.
 */
package com.zensaro.companion.appliance

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.TemperatureUnit
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

class SetApplianceTemperatureUnitAction(
    private val dispatcherProvider: DispatcherProvider,
) {

    companion object {
        private val logger = logging()
    }

    suspend operator fun invoke(applianceId: String, temperatureUnit: TemperatureUnit) {
        withContext(dispatcherProvider.io()) {
            suspendCancellableCoroutine<Unit> {
                // Any value other than FAHRENHEIT maps to the controller's CELSIUS.
                val unit = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) {
                    ApplianceController.TemperatureUnit.FAHRENHEIT
                } else {
                    ApplianceController.TemperatureUnit.CELSIUS
                }
                // If no repository or controller exists for the id, the call is skipped and the
                // elvis branch below resumes the coroutine instead.
                ApplianceRepositories.getRepository(applianceId)?.controller?.setTemperatureUnit(
                    unit,
                    object : ApplianceController.Request.Callback {
                        // On an error the message is logged and the coroutine resumes with Unit,
                        // so the caller cannot tell a failure from a success.
                        override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                            logger.e { "Unable to update Temperature $error" }
                            // The isActive check skips resuming a continuation that was already
                            // cancelled or resumed.
                            if (it.isActive) it.resume(Unit, null)
                        }

                        override fun onSuccess() {
                            if (it.isActive) it.resume(Unit, null)
                        }

                    }) ?: run {
                    // No repository or controller for this appliance: resume anyway
                    if (it.isActive) it.resume(Unit, null)
                }
            }
        }
    }
}
