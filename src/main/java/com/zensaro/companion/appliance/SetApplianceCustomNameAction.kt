/*
 * Passes a name to the appliance controller's connectWifi request on the IO dispatcher and
 * suspends until the callback answers. The controller comes from the appliance's repository, and
 * when there is no repository the call returns at once without error.
 */
package com.zensaro.companion.appliance

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.util.DispatcherProvider
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

class SetApplianceCustomNameAction(
    private val dispatcherProvider: DispatcherProvider
) {
    companion object {
        private val log = logging()
    }

    suspend operator fun invoke(
        applianceId: String,
        name: String
    ) = withContext(dispatcherProvider.ioDispatcher) {
        // Every path resumes with Unit, so callers get no success flag, and an error is only
        // logged.
        suspendCancellableCoroutine { continuation ->
            val applianceController = ApplianceRepositories.getRepository(applianceId)?.controller
            if (applianceController != null) {
                applianceController.connectWifi(
                    name,
                    object : ApplianceController.Request.Callback {
                        override fun onError(error: ApplianceController.Request.Callback.Error) {
                            log.e { "Unable to update the name $error" }
                            // The isActive check skips resuming a continuation that was cancelled
                            // or already resumed, because a second resume would throw.
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }

                        override fun onSuccess() {
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                )
            } else {
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }
}
