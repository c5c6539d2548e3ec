/*
 * Finds the controller for an appliance id and asks it, on the IO dispatcher, to toggle the knob
 * lights. The result is only logged and never returned. An unknown id, or a repository without a
 * controller, does nothing.
 */
package com.syrerex.companion.appliance.primitives

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.withContext

class ToggleKnobLightsAction(
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * The return type is inferred from the block's last expression, so callers learn nothing about
     * whether the toggle succeeded.
     */
    suspend operator fun invoke(applianceId: String) =
        withContext(dispatcherProvider.io()) {
            val controller =
                ApplianceRepositories.instance.getRepository(applianceId)?.controller
            // The safe call skips the request when no controller is found, and nothing is logged
            // in that case.
            controller?.toggleApplianceKnobLights(object : ApplianceController.Request.Callback {
                override fun onSuccess() {
                    log.debug { "Successfully toggled knob lights" }
                }

                override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                    log.debug { "Unable to toggle knob lights $error" }
                }
            })
        }

    companion object {
        private val log = logging()
    }
}
