/*
 * Ends local recipe sessions that the reporting appliance no longer knows about. Only sessions
 * with a cook target, non-CLASSIC guidance and a timed active step are checked.
 */
package com.zensaro.companion.recipe

import com.syrerex.ApplianceController
import com.syrerex.model.NoTarget
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.repository.RecipeRepository
import org.lighthousegames.logging.logging

class RemoveRecipeSessionFromCookStatusUseCase(
  private val recipeRepository: RecipeRepository
) {
  suspend fun removeStale(
    cookStatus: ApplianceController.ApplianceCookStatus?,
    localSessions: MutableList<RecipeSession>
  ) {
    // filter returns a separate list, so the loop can remove entries from localSessions while
    // iterating.
    val candidates = localSessions.filter { session ->
      session.cookTarget != NoTarget && session.recipe.guidance != GuidanceType.CLASSIC && session.recipe.isStepTimed(session.activeStepId)
    }

    for (session in candidates) {
      // A status from a different appliance leaves the session in place; only the same appliance
      // without a matching cook session ends it.
      if (cookStatus?.applianceId == session.applianceId && !cookStatus.hasMatchingCookSession(session)) {
        localSessions.remove(session)
        recipeRepository.endSession(session.sessionId)
        log.d { "recipe session removed for ${session.sessionId}" }
      }
    }
  }

  companion object {
    private val log = logging()
  }
}
