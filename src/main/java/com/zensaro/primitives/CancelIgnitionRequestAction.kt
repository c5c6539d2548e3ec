/*
 * Turns the controller's callback-based requestCookStatus call into a suspending call that returns
 * a Boolean. The result is true when the controller reports success, and false on any controller
 * error or when the appliance has no repository or controller. Each outcome is logged at debug
 * level.
 */
package com.zensaro.primitives

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lighthousegames.logging.logging
import kotlin.coroutines.resume

class CancelIgnitionRequestAction() {
    /**
     * The coroutine stays suspended until one of the callbacks resumes it. The elvis branch
     * resumes it at once with false when there is no repository or controller.
     */
    suspend operator fun invoke(applianceId: String): Boolean = suspendCancellableCoroutine { cancellableContinuation ->
        ApplianceRepositories.getRepository(applianceId)?.controller?.let { controller ->
            controller.requestCookStatus(object : ApplianceController.Request.Callback {
                override fun onSuccess() {
                    logger.d { "Cancel Ignition Request sent Successfully " }
                    cancellableContinuation.resume(true)
                }

                // Every error kind collapses to false, so callers cannot tell failures apart. The
                // error is only visible in the log.
                override fun onError(error: ApplianceController.Request.Callback.Error) {
                    logger.d { "Unable to Cancel Ignition Request $error" }
                    cancellableContinuation.resume(false)
                }
            })
        } ?: cancellableContinuation.resume(false)
    }

    internal companion object {
        private val logger = logging()
    }
}
