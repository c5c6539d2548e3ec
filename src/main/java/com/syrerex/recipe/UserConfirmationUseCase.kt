/*
 * Tells the appliance that the user confirmed, so it continues cooking a recipe session, and
 * reports the outcome as a Boolean. The string overload loads the session using the current
 * language and temperature unit, then calls the session overload. That overload turns the
 * controller's callback into a suspend call. A missing session, a target that is not slotted, a
 * missing controller or an error callback each give false.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.model.SlottedCookTarget
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.TemperatureUnitRepository
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

internal class UserConfirmationUseCase(
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitRepository: TemperatureUnitRepository,
) {

    suspend operator fun invoke(recipeSession: RecipeSession): Boolean {
        // Suspends until a branch below or a controller callback calls resume.
        return suspendCancellableCoroutine { continuation ->
            when (val target = recipeSession.cookTarget) {
                is SlottedCookTarget -> {
                    // This is null when no repository or controller is registered for the
                    // session's applianceId.
                    val applianceController = ApplianceRepositories.instance
                        .getRepository(recipeSession.applianceId)?.controller
                    if (applianceController != null) {
                        // The recipe id must be a UUID string. Otherwise UUID.fromString throws,
                        // and the exception reaches the caller instead of false.
                        applianceController.continueCooking(
                            cookProgramId = UUID.fromString(recipeSession.recipe.id),
                            cookPlanId = recipeSession.planId.toInt(),
                            target = target,
                            callback = object : ApplianceController.Request.Callback {
                                // The failure reaches the caller only as false. The error value is
                                // not passed on.
                                override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                                    log.e { "UserConfirmation failed for recipe : ${recipeSession.recipe.id} title: ${recipeSession.recipe.title}" }
                                    // If the coroutine was already cancelled, the value is dropped
                                    // and the lambda only logs the cause.
                                    continuation.resume(false) { cause ->
                                        log.e(cause) { "UserConfirmationUseCase.invoke was cancelled! " }
                                    }
                                }

                                override fun onSuccess() {
                                    log.d { "UserConfirmation sent successfully for recipe : ${recipeSession.recipe.id} title: ${recipeSession.recipe.title}" }
                                    continuation.resume(true) { cause ->
                                        log.e(cause) { "UserConfirmationUseCase.invoke was cancelled! " }
                                    }
                                }
                            }
                        )
                    } else {
                        // Without a controller, no request is sent.
                        continuation.resume(false) { cause ->
                            log.e(cause) { "UserConfirmationUseCase.invoke was cancelled! " }
                        }
                    }
                }

                else -> continuation.resume(false) { cause ->
                    log.e(cause) { "UserConfirmationUseCase.invoke was cancelled! " }
                }
            }
        }
    }

    /**
     * Resolves a session id to its settings before confirming.
     */
    suspend operator fun invoke(recipeSessionId: String): Boolean {
        val recipeSession = recipeRepository
            .observeSessionSettings(
                sessionId = recipeSessionId,
                languageCode = localeHelper.languageTag,
                temperatureUnit = temperatureUnitRepository.observeUnit().first()
            ).firstOrNull()
        return if (recipeSession == null) {
            false
        } else {
            invoke(recipeSession)
        }
    }

    companion object {
        /**
         * One logger is shared by all instances and by the callbacks created in invoke.
         */
        private val log = logging()
    }
}
