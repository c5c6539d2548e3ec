/*
 * Ends recipe sessions that the given appliance cook status no longer matches, removing them from
 * the caller's list and from the repository.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.model.NoTarget
import com.syrerex.recipe.repository.RecipeRepository

class RemoveRecipeSessionFromCookStatusUseCase(
    private val recipeRepository: RecipeRepository,
) {

    suspend fun removeSessionsForCookStatus(cookStatus: ApplianceController.ApplianceCookStatus?, localSessions: MutableList<RecipeSession>) {
        // Sessions with NoTarget, CLASSIC guidance or a non-browsable active step are never
        // removed here.
        val sessionsToKeep = localSessions.filter { recipeSession ->
            recipeSession.cookTarget != NoTarget &&
                recipeSession.recipe.guidance != GuidanceType.CLASSIC &&
                recipeSession.isActiveStepBrowsable
        }
        sessionsToKeep.forEach { recipeSession ->
            if (cookStatus?.applianceId == recipeSession.applianceId && !cookStatus.hasMatchingSession(recipeSession)) {
                localSessions.remove(recipeSession)
                recipeRepository.endSession(recipeSession.sessionId)
                log.i { "recipe session removed for ${recipeSession.sessionId}" }
            }
        }
    }

    companion object {

        private val log = logging()
    }
}
