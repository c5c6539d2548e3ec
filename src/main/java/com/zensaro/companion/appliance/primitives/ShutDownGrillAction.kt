/*
 * Turns the grill off by setting its cook mode to NONE. It suspends until the controller confirms,
 * which returns true, or until five seconds pass, which returns false. The callback results flow
 * through a callbackFlow that is read only up to its first true value.
 */
package com.zensaro.companion.appliance.primitives

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.model.CookMode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.lighthousegames.logging.logging

class ShutDownGrillAction {
    suspend operator fun invoke(applianceId: String): Boolean =
        withTimeoutOrNull(5000L) {
            callbackFlow {
                ApplianceRepositories.getRepository(applianceId)?.controller?.setCookMode(
                    cookMode = CookMode.NONE,
                    callback =
                        object : ApplianceController.Request.Callback {
                            override fun onSuccess() {
                                log.d { "Successfully updated mode to NO cook mode" }
                                trySend(true)
                            }

                            // The false sent here is skipped by first { it }, so a failed request
                            // still ends by the timeout rather than at once.
                            override fun onError(error: ApplianceController.Request.Callback.Error) {
                                log.d { "Unable to set NO cook mode $error" }
                                trySend(false)
                            }
                        },
                )

                // Once first finds a match it cancels the flow, and that runs this block.
                awaitClose {
                    log.d { "ShutDownGrillAction flow closed()" }
                }
            }.first { it } // Wait for success response.
        } ?: false

    companion object {
        private val log = logging()
    }
}
