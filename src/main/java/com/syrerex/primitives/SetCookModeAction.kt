/*
 * Starts a cook mode on an appliance and suspends until the controller's callback reports the
 * outcome, returning true on success. The repository is looked up synchronously with
 * getRepository. When the repository or its controller is missing, the call resumes with false at
 * once. SetCookModeActionCallback carries the continuation and resumes it when the controller
 * answers.
 */
package com.syrerex.primitives

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.model.BurnerRequest
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SetCookModeAction {

        companion object {
            internal val log = logging()
        }

    suspend operator fun invoke(
        applianceId: String,
        cookMode: CookMode,
        targetTemp: Temperature?,
        simpleIntensity: Int?,
        mainBurnerRequest: List<BurnerRequest>?,
        isIgnitionRequest: Boolean?,
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->

            log.debug { "[$applianceId] invoke -> mode: $cookMode, temp: $targetTemp, request: $mainBurnerRequest" }

            ApplianceRepositories.getRepository(applianceId)?.controller?.run {
                startCook(
                    cookMode = cookMode,
                    targetTemp = targetTemp,
                    simpleIntensity = simpleIntensity?.let {
                        // toUByte keeps only the low eight bits, so an intensity of 300 becomes 44
                        // and -1 becomes 255.
                        it.toUByte()
                    },
                    mainBurnerRequest = mainBurnerRequest,
                    isIgnitionRequest = isIgnitionRequest,
                    callback = SetCookModeActionCallback(
                        continuation, applianceId, cookMode
                    )
                )
            } ?: also {
                log.warn { "Unable to obtain ApplianceController for appliance ID: $applianceId" }
                continuation.resume(false)
            }
        }
    }
}
