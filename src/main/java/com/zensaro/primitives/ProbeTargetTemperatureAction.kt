/*
 * Asks an appliance's controller to start cooking once the probe temperature rises above a target.
 * The call suspends until the controller's callback reports the result. The target is passed in
 * milliCelsius, along with which probe it applies to. Success resumes with true, and an error
 * resumes with false.
 */
package com.zensaro.primitives

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.model.CookProgram
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lighthousegames.logging.logging
import kotlin.coroutines.resume

class ProbeTargetTemperatureAction() {
    /**
     * When the repository is missing, or its controller is null, the let chain yields null. The
     * elvis branch then resumes with false immediately, without calling the controller.
     */
    suspend operator fun invoke(applianceId: String, target: ProbeTarget, targetTemp: Temperature): Boolean = suspendCancellableCoroutine { cancellableContinuation ->
        ApplianceRepositories.getRepository(applianceId)?.let { repo ->
            repo.controller?.let { controller ->
                controller.startCookOnTrigger(
                    CookProgram.Trigger.ProbeTempAbove(targetTemp.milliCelsius),
                    target,
                    object : ApplianceController.Request.Callback {
                        override fun onSuccess() {
                            logger.d { "Successfully updated probe target temperature" }
                            cancellableContinuation.resume(true)
                        }

                        // Any controller error becomes false. The error detail appears only in the
                        // debug log.
                        override fun onError(error: ApplianceController.Request.Callback.Error) {
                            logger.d { "Unable to set probe target temperature $error" }
                            cancellableContinuation.resume(false)
                        }
                    })
            }
        } ?: cancellableContinuation.resume(false)
    }

    internal companion object {
        private val logger = logging()
    }
}
