/*
 * Changes an appliance's grill display option and reports whether the change took effect. It runs
 * on the IO dispatcher, reads the current repository for the appliance, then turns the
 * controller's callback request into a suspending call that resumes with true on success or false
 * on error.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.GrillDisplayOption
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class SetApplianceDisplayOptionsUseCase(
    private val dispatcherProvider: DispatcherProvider,
) {

    suspend operator fun invoke(applianceId: String, displayOptions: GrillDisplayOption): Boolean = withContext(dispatcherProvider.io()) {
        // first() takes a single emission, so a null repository at that moment ends the call with
        // false at once.
        val appliance = ApplianceRepositories.observe(applianceId).first()
        if (appliance == null) {
            logger.e { "Unable to resolve ApplianceRepository for $applianceId" }
            return@withContext false
        }

        return@withContext suspendCancellableCoroutine { cont ->
            appliance.controller.setDisplayOption(GrillDisplayOption.toApplianceOption(displayOptions), object : ApplianceController.Request.Callback {
                override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                    logger.e { "Unable to update DisplayOptions $error" }
                    // The isActive check skips resuming a coroutine that was already cancelled.
                    if (cont.isActive) cont.resume(false, null)
                }

                override fun onSuccess() {
                    logger.v { "Successfully updated DisplayOptions" }
                    if (cont.isActive) cont.resume(true, null)
                }
            })
        }
    }

    companion object {
        private val logger = logging()
    }

}
