/*
 * Builds a one-step primitive cook program whose two prompts watch for the probe reading below the
 * minimum or above the maximum. It sends that program to the appliance's controller and turns the
 * controller callback into a Boolean flow. The flow emits true on success, and false on error or
 * when no controller is found. It stays open until the collector cancels it.
 */
package com.zensaro.companion.appliance.primitives

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.model.CookProgram
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.sdk.cloud.models.GalaxyPrimitiveBuilder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.lighthousegames.logging.logging

class SetTemperatureRangeAction {
    operator fun invoke(
        applianceId: String,
        target: ProbeTarget,
        minTemp: Temperature,
        maxTemp: Temperature,
    ): Flow<Boolean> =
        callbackFlow {
            // Build a primitive cook program for foodPresence based temp detection
            val builder = GalaxyPrimitiveBuilder()

            val step = builder.addStep(CookProgram.Trigger.FoodPresence(false))
            val probeMinTemp = CookProgram.Trigger.ProbeTempBelow(minTemp.milliCelsius)
            val probeMaxTemp = CookProgram.Trigger.ProbeTempAbove(maxTemp.milliCelsius)

            // Both prompts hang off the same step, so either bound can trigger it.
            builder.addPrompt(step, probeMinTemp)
            builder.addPrompt(step, probeMaxTemp)

            // With no repository or controller, no callback runs, so false is sent at once.
            ApplianceRepositories.getRepository(applianceId)?.controller?.startPrimitiveCook(
                builder.build(),
                target,
                object : ApplianceController.Request.Callback {
                    override fun onSuccess() {
                        log.d { "Successfully updated probe target temperature" }
                        trySend(true)
                    }

                    override fun onError(error: ApplianceController.Request.Callback.Error) {
                        log.d { "Unable to set probe target temperature $error" }
                        trySend(false)
                    }
                },
            ) ?: trySend(false)

            // callbackFlow requires awaitClose, which keeps the channel open for the asynchronous
            // callback; the flow only completes when the collector cancels, for example through
            // first().
            awaitClose {
                log.d { "SetTargetTempAction flow closed()" }
            }
        }

    companion object {
        private val log = logging()
    }
}
