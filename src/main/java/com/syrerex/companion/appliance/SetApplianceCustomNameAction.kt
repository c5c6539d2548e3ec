package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SetApplianceCustomNameAction(
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Sends the new name to the appliance's controller.
     *
     * Completes in every case: when the rename succeeds, when it fails (the failure is only logged)
     * and when no controller is known for [applianceId].
     */
    suspend operator fun invoke(applianceId: String, name: String) {
        withContext(dispatcherProvider.io()) {
            // Bridges the controller callback into this suspend call; every path must resume once,
            // or the caller stays suspended.
            suspendCancellableCoroutine<Unit> { cont ->
                ApplianceRepositories.getRepository(applianceId)?.controller?.let {
                    it.setApplianceName(name, object : ApplianceController.Request.Callback {
                        override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                            logger.e { "Unable to update the name $error" }
                            // complete even when the rename failed
                            if (cont.isActive) cont.resume(Unit)
                        }

                        // The isActive check drops a callback that arrives after cancellation or
                        // after an earlier resume.
                        override fun onSuccess() {
                            if (cont.isActive) cont.resume(Unit)
                        }
                    })
                } ?: run {
                    // No repository or controller for this id: resume at once so the call still
                    // returns.
                    if (cont.isActive) cont.resume(Unit)
                }
            }
        }
    }

    companion object {
        private val logger = logging()
    }

}
