/*
 * Looks up the controller registered for an appliance id and sends it a capabilities request on
 * the IO dispatcher, logging whichever callback fires. The callback is not awaited, so the suspend
 * call can return before the request finishes.
 */
package com.zensaro.companion.appliance.primitives

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

class ToggleKnobLightsAction(
    private val dispatcherProvider: DispatcherProvider
) {

    companion object {
        val logger = logging()
    }

    suspend operator fun invoke(applianceId: String) = withContext(dispatcherProvider.ioDispatcher) {
        // If no repository or controller exists for the id, nothing is requested and the block
        // quietly yields null.
        ApplianceRepositories.getRepository(applianceId)?.controller?.let { controller ->
            controller.requestCapabilities(object : ApplianceController.Request.Callback {
                override fun onSuccess() {
                    logger.e { "Successfully toggled knob lights" }
                }

                override fun onError(error: ApplianceController.Request.Callback.Error) {
                    logger.e { "Unable to toggle knob lights $error" }
                }
            })
        }
    }
}
