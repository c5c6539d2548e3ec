/*
 * Asks the appliance's controller to set a timer and exposes the callback result as a flow that
 * emits true from onSuccess and false from onComplete.
 */
package com.zensaro.companion.appliance.primitives

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.TimerTarget
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.lighthousegames.logging.logging

class SetTimerAction {
    operator fun invoke(
        applianceId: String,
        milliseconds: Int,
        target: TimerTarget,
    ): Flow<Boolean> =
        callbackFlow {
            // With no repository or controller nothing is sent, so a collector waiting for a value
            // keeps waiting until it cancels.
            ApplianceRepositories.getRepository(applianceId)?.controller?.setTimer(
                milliseconds,
                target,
                object : ApplianceController.Request.Callback {
                    override fun onSuccess() {
                        log.d { "Successfully updated timer" }
                        trySend(true)
                    }

                    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                        log.d { "Unable to set timer $error" }
                        trySend(false)
                    }
                },
            )
            // Keeps the flow open for the callback; it ends only when the collector cancels.
            awaitClose {
                log.d { "SetTimerAction flow closed()" }
            }
        }

    companion object {
        private val log = logging()
    }
}
