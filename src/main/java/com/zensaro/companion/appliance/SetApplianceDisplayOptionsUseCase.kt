package com.zensaro.companion.appliance

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.model.GrillDisplayOption
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

/**
 * Updates the display options for a given appliance.
 */
class SetApplianceDisplayOptionsUseCase(private val dispatcherProvider: DispatcherProvider) {
    companion object {
        private val log = logging()
    }

    /**
     * Updates the appliance's display options based on the given [GrillDisplayOption].
     *
     * @param applianceId The unique ID of the appliance.
     * @param displayOptions The new display option to apply.
     * @return true if the display option was successfully updated, false otherwise.
     */
    suspend operator fun invoke(applianceId: String, displayOptions: GrillDisplayOption): Boolean = withContext(dispatcherProvider.ioDispatcher) {
        // Takes only the current emission, so an appliance not yet registered yields false instead
        // of waiting.
        val repository = ApplianceRepositories.observe(applianceId).first()
        if (repository == null) {
            log.e { "Unable to resolve ApplianceRepository for $applianceId" }
            // Returns before any request is sent to the appliance.
            return@withContext false
        }
        // Suspends until the controller calls back, so a callback that never fires leaves the
        // caller suspended.
        suspendCancellableCoroutine { continuation ->
            repository.controller.setDisplayOptions(
                GrillDisplayOption.toDisplayOptions(displayOptions),
                object : ApplianceController.Request.Callback {
                    override fun onError(error: ApplianceController.Request.Callback.Error) {
                        log.e { "Unable to update DisplayOptions $error" }
                        // Cancellation or an earlier resume can end the continuation before this
                        // callback runs, and resuming it again would throw.
                        if (continuation.isActive) {
                            // The null argument means no extra cleanup runs if the value arrives
                            // after cancellation.
                            continuation.resume(false, null)
                        }
                    }

                    override fun onSuccess() {
                        log.i { "Successfully updated DisplayOptions" }
                        if (continuation.isActive) {
                            continuation.resume(true, null)
                        }
                    }
                }
            )
        }
    }
}
