/*
 * Drops local guided sessions that the appliance's cook status no longer backs. Candidates have a
 * cook target, non-CLASSIC guidance and an active cooking step. Each is removed, and its id passed
 * to the repository, when the status text equals its appliance id but the status holds no matching
 * cook session.
 */
package com.zensaro.companion.recipe

import com.zensaro.ApplianceController
import com.zensaro.model.NoTarget
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.repository.RecipeRepository
import org.lighthousegames.logging.logging

class RemoveRecipeSessionFromCookStatusUseCase(
  private val recipeRepository: RecipeRepository
) {
  suspend fun removeStale(
    cookStatus: ApplianceController.ApplianceCookStatus?,
    localSessions: MutableList<RecipeSession>
  ) {
    // The filtered copy lets the loop remove entries from localSessions while iterating.
    val candidates = localSessions.filter { session ->
      session.cookTarget != NoTarget && session.recipe.guidanceType != GuidanceType.CLASSIC && session.recipe.isCookingStepId(session.activeStepId)
    }

    for (session in candidates) {
      if (cookStatus?.statusText == session.applianceId && !cookStatus.hasMatchingCookSession(session)) {
        localSessions.remove(session)
        recipeRepository.getSession(session.sessionId)
        log.d { "recipe session removed for ${session.sessionId}" }
      }
    }
  }

  companion object {
    private val log = logging()
  }
}
