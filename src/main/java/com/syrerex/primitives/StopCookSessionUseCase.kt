/*
 * Stops the cook that is running on an appliance for a recipe session and reports the outcome as
 * an ApplianceApiResult. invoke first checks that the session's active step is browsable, then
 * stopCookSession looks up the appliance's controller, finds the cook session id whose target
 * matches the cook target, and asks the controller to cancel it. The controller's callback is
 * turned into a suspended result, and each missing piece along the way yields Failure(UNKNOWN).
 */
package com.syrerex.primitives

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.CookTarget
import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.suspendCancellableCoroutine

class StopCookSessionUseCase {

    companion object {
        private val LOG: KmLog = logging()
    }

    /**
     * Does its own repository lookup and returns the sessionId of the first program dimension
     * whose target equals this receiver, or null when the repository, the controller or a match is
     * absent.
     */
    fun CookTarget.findCookSessionId(applianceId: String): ApplianceController.CookSessionId? {
        return ApplianceRepositories.instance.getRepository(applianceId)?.controller?.programDimensions
            ?.values
            ?.firstOrNull { it.target == this }
            ?.sessionId
    }

    suspend operator fun invoke(recipeSession: RecipeSession): ApplianceApiResult {
        LOG.d { "invoke(${recipeSession.toStringShort()})" }

        // A session whose active step is not browsable fails with UNKNOWN without contacting the
        // appliance.
        return if (recipeSession.isActiveStepBrowsable) {
            stopCookSession(recipeSession.applianceId, recipeSession.cookTarget)
        } else {
            ApplianceApiResult.Failure(CallbackErrors.UNKNOWN)
        }
    }

    suspend fun stopCookSession(
        applianceId: String,
        cookTarget: CookTarget
    ): ApplianceApiResult {
        // Each branch below resumes the continuation exactly once, directly or through the
        // callback, so the caller never stays suspended.
        return suspendCancellableCoroutine { cont ->
            val repository = ApplianceRepositories.instance.getRepository(applianceId)
            val controller = repository?.controller
            val cookSessionId = cookTarget.findCookSessionId(applianceId)

            LOG.d { "cancelling cook session ${cookSessionId}" }

            if (cookSessionId != null) {
                // Because of the safe call, removeRecipe is null when there is no controller, and
                // then no callback will ever fire.
                val removeRecipe = controller?.cancelCooking(
                    cookSessionId,
                    object : ApplianceController.Request.Callback {
                        override fun onSuccess() {
                            LOG.d { "Recipe removed successfully" }
                            cont.resume(ApplianceApiResult.Success(true)) {}
                        }

                        // Any error reported here is mapped through CallbackErrors.fromError into
                        // a Failure.
                        override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                            LOG.d { "Unable to stop cook session $error" }
                            cont.resume(ApplianceApiResult.Failure(CallbackErrors.fromError(error))) {}
                        }
                    }
                )
                // Resolves at once when no cancel request was made, since nothing else would
                // resume the continuation.
                if (removeRecipe == null) {
                    cont.resume(ApplianceApiResult.Failure(CallbackErrors.UNKNOWN)) {}
                }
            } else {
                // With no cook session matching the target there is nothing to cancel.
                cont.resume(ApplianceApiResult.Failure(CallbackErrors.UNKNOWN)) {}
            }
        }
    }

}
