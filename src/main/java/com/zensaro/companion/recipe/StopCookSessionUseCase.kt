/*
 * Stops the cook session running on one target of an appliance and suspends until the appliance
 * answers. invoke takes the appliance ID and cook target from a recipe session and hands them to
 * cancelCookSession. cancelCookSession finds the session ID through the findCookSessionId
 * extension and asks the controller to cancel it. Callbacks and lookup misses are turned into
 * ApplianceApiResult values.
 */
package com.zensaro.companion.recipe

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.zensaro.companion.ApplianceApiResult
import com.zensaro.companion.appliance.CallbackErrors
import com.syrerex.model.CookTarget
import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lighthousegames.logging.logging

/**
 * Stops the currently active cook session.
 */
class StopCookSessionUseCase {

    companion object {
        private val log = logging()
    }

    /** Finds the active CookSessionId for this cook target, or null. */
    fun CookTarget.findCookSessionId(applianceId: String): ApplianceController.CookSessionId? =
        ApplianceRepositories.getRepository(applianceId)?.controller
            ?.programDimensions
            ?.values
            ?.find { it.target == this }
            ?.sessionId

    /**
     * Only the session's appliance ID and cook target are used.
     */
    suspend operator fun invoke(recipeSession: RecipeSession): ApplianceApiResult {
        log.v { "invoke(${recipeSession.toStringShort()})" }


        return cancelCookSession(recipeSession.applianceId, recipeSession.cookTarget)
    }

    /**
     * Find the active cook session for the given cook target and stop it.
     *
     * @param applianceId  The appliance the cook target belongs to.
     * @param cookTarget   Target the active recipe session belongs to.
     */
    suspend fun cancelCookSession(applianceId: String, cookTarget: CookTarget): ApplianceApiResult =
        suspendCancellableCoroutine { cont ->
            val applianceController = ApplianceRepositories.getRepository(applianceId)?.controller
            // The lookup compares each program dimension's target with cookTarget and takes the
            // first match. Null means no dimension matched, or the repository or controller was
            // missing.
            val sessionId = cookTarget.findCookSessionId(applianceId)
            log.v { "cancelling cook session $sessionId" }
            if (sessionId != null) {
                val request = applianceController?.cancelCooking(
                    sessionId = sessionId,
                    callback  = object : ApplianceController.Request.Callback {
                        override fun onSuccess() {
                            log.v { "Recipe removed successfully" }
                            // The empty lambda is the onCancellation handler of resume, so nothing
                            // extra runs if the coroutine was already cancelled.
                            cont.resume(ApplianceApiResult.Success(true)) {}
                        }
                        override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                            log.v { "Unable to stop cook session $error" }
                            // The appliance error is mapped through CallbackErrors.fromError so
                            // the caller gets its cause.
                            cont.resume(ApplianceApiResult.Failure(CallbackErrors.fromError(error))) {}
                        }
                    }
                )
                // No request was created, so no callback will arrive, and the coroutine is resumed
                // here with an UNKNOWN failure.
                if (request == null)
                    cont.resume(ApplianceApiResult.Failure(CallbackErrors.UNKNOWN)) {}
            } else {
                // Having no active session for the target is reported as an UNKNOWN failure, not
                // as success.
                cont.resume(ApplianceApiResult.Failure(CallbackErrors.UNKNOWN)) {}
            }
        }
}
