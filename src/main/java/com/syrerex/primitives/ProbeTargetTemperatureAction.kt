/*
 * Asks the appliance found by id to start a primitive cook that fires once the probe temperature
 * rises above a target, and reports whether the request succeeded. The invoke method turns the
 * controller's callback into a suspending call, then sends an analytics event only after success.
 * Building and sending the payload is left to the two injected use cases.
 */
package com.syrerex.primitives

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.SetProbeTemperatureAlert
import com.syrerex.model.CookProgram
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ProbeTargetTemperatureAction(
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val createProbeTargetAnalyticsPayloadUseCase: CreateProbeTargetAnalyticsPayloadUseCase
) {

    /**
     * Returns true only when the controller reports success for a ProbeTempAbove trigger built
     * from targetTemp in milliCelsius.
     */
    suspend operator fun invoke(
        applianceId: String,
        target: ProbeTarget,
        targetTemp: Temperature,
        analyticsCallingContext: String?
    ): Boolean {


        // Suspends until one callback resumes it; if the lookup for the id yields null, it resumes
        // with false at once and startPrimitiveCook is not called.
        val success = suspendCancellableCoroutine<Boolean> { continuation ->

            ApplianceRepositories.instance.getRepository(applianceId)?.controller?.startPrimitiveCook(
                trigger = CookProgram.Trigger.ProbeTempAbove(targetTemp.milliCelsius),
                target = target,
                callback = object : ApplianceController.Request.Callback {
                    // Any error ends the request as a failure; the error is only logged, not
                    // returned.
                    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                        logger.info { "[$applianceId] Unable to set probe target temperature $error" }

                        continuation.resume(false)
                    }

                    override fun onSuccess() {
                        logger.info { "[$applianceId] Successfully updated probe target temperature" }
                        continuation.resume(true)
                    }
                }) ?: continuation.resume(false)
        }
        // This runs after the coroutine resumes, so a failed or unknown appliance sends no event.
        if (success) {
            sendAnalytics(applianceId, target, targetTemp, analyticsCallingContext)
        }

        return success
    }

    private suspend fun sendAnalytics(
        applianceId: String,
        target: ProbeTarget,
        targetTemp: Temperature,
        analyticsCallingContext: String?
    ) {
        // A null payload skips the event but leaves the returned success unchanged. The target
        // temperature is sent in milliCelsius, the same units as the trigger.
        createProbeTargetAnalyticsPayloadUseCase.invoke(applianceId, target)?.let { payload ->
            sendAnalyticsUseCase.send(
                SetProbeTemperatureAlert(
                    targetTemperature = targetTemp.milliCelsius,
                    callingContext = analyticsCallingContext.orEmpty(),
                    probeNumber = payload.probeNumber,
                    probeAppliance = payload.probeAppliancePayload,
                    linkedAppliance = payload.linkedAppliancePayload
                )
            )
        }

    }


    /**
     * One logger is shared by every instance, so each message is prefixed with the appliance id.
     */
    companion object {
        private val logger = logging()
    }
}
