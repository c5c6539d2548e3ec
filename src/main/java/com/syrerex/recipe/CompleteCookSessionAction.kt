/*
 * Moves a recipe session on to its next step once a cook has completed. invoke reads the session's
 * settings using the current language tag and the first temperature unit emitted, takes the first
 * session emitted, and passes it to advanceStep. advanceStep locates the active step, picks the
 * step after it (clamped to the last one), and has the repository load that step's page on the IO
 * dispatcher.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.TemperatureUnitRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class CompleteCookSessionAction(
  private val dispatcherProvider: DispatcherProvider,
  private val recipeRepository: RecipeRepository,
  private val localeHelper: LocaleHelper,
  private val temperatureUnitRepository: TemperatureUnitRepository,
) {

  companion object {
    private val LOG: KmLog = logging()
  }

  suspend fun advanceStep(
    session: RecipeSession,
    recipeRepository: RecipeRepository
  ) {

    LOG.d {
      "Completed cook session for recipe " +
          "${session.recipe.id} ${session.toStringShort()}"
    }

    // elementAt throws if indexOfStepId returns an index outside steps. With 4 steps and the
    // active step at index 3, the clamp keeps the next index at 3, so the last step's page is
    // loaded again.
    session.recipe.steps.withIndex().elementAt(session.recipe.indexOfStepId(session.activeStepId)).also { currentStep ->
      val indexToReachNext = (currentStep.index + 1).coerceAtMost(session.recipe.steps.lastIndex)
      session.recipe.steps[indexToReachNext].also { nextStep ->
        LOG.d {
          "updating to next step(index:$indexToReachNext): $nextStep"
        }
        // The repository load runs on the IO dispatcher, and advanceStep suspends until it
        // returns.
        withContext(dispatcherProvider.io()) {
          recipeRepository.loadRecipePage(session, nextStep.stepId, -1, null)
        }
      }
    }
  }

  suspend operator fun invoke(recipeSessionId: String) {
    recipeRepository
      .observeSessionSettings(
        recipeSessionId,
        localeHelper.languageTag,
        temperatureUnitRepository.observeUnit().first()
      )
      .firstOrNull()
      ?.let { session -> advanceStep(session, recipeRepository) }
  }
}
