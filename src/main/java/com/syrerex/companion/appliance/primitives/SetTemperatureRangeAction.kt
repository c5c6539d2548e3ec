/*
 * Builds a one-step grill program whose two prompts fire when the probe temperature drops below
 * minTemp or rises above maxTemp. It hands that program to the appliance's controller and suspends
 * until a callback reports the outcome. The result is false when no controller exists or the
 * controller reports an error, and true on success. An analytics event with the range and probe
 * details is sent only after a true result.
 */
package com.syrerex.companion.appliance.primitives

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.SetProbeTemperatureRangeAlert
import com.syrerex.model.CookProgram
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SetTemperatureRangeAction(
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val createProbeTargetAnalyticsPayloadUseCase: CreateProbeTargetAnalyticsPayloadUseCase,
) {
    suspend operator fun invoke(
        applianceId: String,
        target: ProbeTarget,
        minTemp: Temperature,
        maxTemp: Temperature,
        analyticsCallingContext: String
    ): Boolean {
        // Turns the controller's callback interface into a suspending call, so the returned
        // Boolean is whichever value a callback resumes with first.
        val result = suspendCancellableCoroutine<Boolean> { continuation ->
            continuation.invokeOnCancellation {
                LOG.debug {
                    "Coroutine was cancelled while waiting for primitive cook callback for $applianceId"
                }
            }

            // A single step whose prompts fire when the probe leaves the [min, max] range
            val builder = GrillPrimitiveBuilder()
            val step = builder.addStep(CookProgram.Trigger.FoodPresence(false))
            // Both thresholds are given to the prompts as milliCelsius values, the same numbers
            // that are later reported to analytics.
            builder.addPrompt(step, CookProgram.Trigger.ProbeTempBelow(minTemp.milliCelsius))
            builder.addPrompt(step, CookProgram.Trigger.ProbeTempAbove(maxTemp.milliCelsius))
            val applianceRepository = ApplianceRepositories.instance.getRepository(applianceId)
            val controller = applianceRepository?.controller
            // When either the repository or its controller is missing, the call resolves to false
            // at once, with no request and no analytics.
            if (controller == null) {
                continuation.resume(false)
                // This leaves only the lambda, after the continuation has already been resumed, so
                // that startPrimitiveCook is skipped.
                return@suspendCancellableCoroutine
            }
            controller?.startPrimitiveCook(
                builder.build(),
                target,
                object : ApplianceController.Request.Callback {
                    override fun onSuccess() {
                        LOG.info {
                            "[$applianceId] Successfully updated probe target temperature range"
                        }
                        continuation.resume(true)
                    }

                    // Any error delivered here counts as failure, and the error value appears only
                    // in the log.
                    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                        LOG.info {
                            "[$applianceId] Unable to set probe target temperature range $error"
                        }
                        continuation.resume(false)
                    }
                })
        }

        // Analytics run after the suspension ends, so they record only a range the controller
        // accepted.
        if (result) {
            sendAnalytics(
                applianceId = applianceId,
                target = target,
                minTemperature = minTemp.milliCelsius,
                maxTemperature = maxTemp.milliCelsius,
                analyticsCallingContext,
            )
        }

        return result
    }

    private suspend fun sendAnalytics(
        applianceId: String,
        target: ProbeTarget,
        minTemperature: Int,
        maxTemperature: Int,
        analyticsCallingContext: String
    ) {
        // A null payload means no event is sent, and the caller still receives true.
        createProbeTargetAnalyticsPayloadUseCase(applianceId, target)?.let { probeTargetPayload ->
            val setTempRangeAnalytics =
                SetProbeTemperatureRangeAlert(
                    probeNumber = probeTargetPayload.probeNumber,
                    callingContext = analyticsCallingContext,
                    minTemperature = minTemperature,
                    maxTemperature = maxTemperature,
                    probeAppliance = probeTargetPayload.probeAppliancePayload,
                    linkedAppliance = probeTargetPayload.linkedAppliancePayload
                )
            sendAnalyticsUseCase.send(setTempRangeAnalytics)
        }
    }

    companion object {
        private val LOG = logging()
    }
}
