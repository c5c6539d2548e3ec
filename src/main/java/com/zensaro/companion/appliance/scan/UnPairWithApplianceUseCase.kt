/*
 * Turns the appliance manager's callback-based pairing deletion into a suspending call. It answers
 * whether the appliance should be treated as unpaired, and the callback outcome is mapped to that
 * Boolean. Only when the answer is true is the recipe repository notified, and that happens after
 * the cloud callback has resumed the caller.
 */
package com.zensaro.companion.appliance.scan

import com.zensaro.AppliancePairing
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.sdk.cloud.DeletePairingCallback
import com.zensaro.sdk.cloud.JuneCloud
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.lighthousegames.logging.logging

open class UnPairWithApplianceUseCase(
    private val recipeRepository: RecipeRepository
    ) {

    companion object {
        val logger = logging()
    }

    /**
     * Deletes the pairing with the given appliance.
     * Returns true when the appliance counts as unpaired; the recipe repository is told about it then.
     */
    suspend operator fun invoke(applianceId: String): Boolean {

        // Suspends until a callback branch resumes the continuation. An error reason outside the
        // listed ones resumes nothing, so the call stays suspended until the caller is cancelled.
        val unpaired = suspendCancellableCoroutine { cancellableContinuation:
                                                     CancellableContinuation<Boolean> ->
            val unpairCallback = object : DeletePairingCallback {
                override fun onDeleted(deletedAppliance: AppliancePairing) {
                    logger.e { "deleteSucceeded" }
                    // Resuming the same continuation twice throws, so the SDK must invoke at most
                    // one callback, and only once.
                    cancellableContinuation.resume(true)
                }

                override fun onError(
                    attemptedToDeleteAppliance: AppliancePairing,
                    error: DeletePairingCallback.Error
                ) {
                    logger.e { "Error during unpair $error" }

                    // NETWORK, SERVER and NOT_PAIRED all count as unpaired, so a server failure
                    // still clears the recipe state for that appliance. COMPANION_NOT_REGISTERED
                    // and UNKNOWN return false and leave the repository untouched.
                    when (error.reason) {

                        DeletePairingCallback.Error.Reason.NETWORK -> {
                            cancellableContinuation.resume(true)
                        }
                        DeletePairingCallback.Error.Reason.SERVER -> {
                            cancellableContinuation.resume(true)
                        }
                        DeletePairingCallback.Error.Reason.NOT_PAIRED -> {
                            cancellableContinuation.resume(true)
                        }
                        DeletePairingCallback.Error.Reason.COMPANION_NOT_REGISTERED -> {
                            cancellableContinuation.resume(false)
                        }
                        DeletePairingCallback.Error.Reason.UNKNOWN -> {
                            cancellableContinuation.resume(false)
                        }
                        else -> {

                        }
                    }
                }
            }
            // The deletion starts inside the suspend block, so any callback always finds an
            // existing continuation to resume.
            JuneCloud.instance.applianceManager
                .deletePairing(applianceId, unpairCallback)
        }

        if (!unpaired) {
            return unpaired
        }
        // No dispatcher switch happens here, so the repository is notified in the caller's
        // coroutine context.
        recipeRepository.onApplianceUnpaired(applianceId)
        return unpaired
    }
}
