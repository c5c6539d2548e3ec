/*
 * Forwards a cook mode, target temperature, optional intensity, burner settings and ignition flag
 * to an appliance's controller through setCookMode2. The call suspends until the controller's
 * callback answers. The caller gets true on success, and false on a controller error or when no
 * repository or controller is found.
 */
package com.zensaro.primitives

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lighthousegames.logging.logging
import kotlin.coroutines.resume

class SetCookModeAction() {
    /**
     * A null simpleIntensity stays null. Otherwise toUByte keeps only the low eight bits, so 300
     * becomes 44 and -1 becomes 255.
     */
    suspend operator fun invoke(
        applianceId: String,
        cookMode: CookMode,
        targetTemp: Temperature,
        simpleIntensity: Int?,
        mainBurnerRequest: List<MainBurner>?,
        isIgnitionRequest: Boolean?,
    ): Boolean = suspendCancellableCoroutine { cancellableContinuation ->
        logger.d { "invoke($cookMode, $targetTemp, $mainBurnerRequest)" }
        // If the repository is missing, or its controller is null, the chain yields null and
        // control falls through to the run block below.
        ApplianceRepositories.getRepository(applianceId)?.let { repo ->
            repo.controller?.let { controller ->
                controller.setCookMode2(
                    cookMode,
                    targetTemp,
                    simpleIntensity?.toUByte(),
                    mainBurnerRequest,
                    isIgnitionRequest,
                    object : ApplianceController.Request.Callback {
                        override fun onSuccess() {
                            logger.d { "Successfully updated cook mode" }
                            cancellableContinuation.resume(true)
                        }

                        override fun onError(error: ApplianceController.Request.Callback.Error) {
                            logger.d { "Unable to set cook mode $error" }
                            cancellableContinuation.resume(false)
                        }
                    }
                )
            }
        } ?: run {
            // This path logs a warning and resumes with false without contacting the appliance.
            logger.w { "Unable to obtain ApplianceController for appliance ID: $applianceId" }
            cancellableContinuation.resume(false)
        }
    }

    internal companion object {
        private val logger = logging()
    }
}
