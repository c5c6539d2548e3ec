/*
 * Moves a recipe session past its active step. It finds the active step's index, adds one, clamps
 * the result to the last edited step, and passes that step's id to the repository's page request
 * on the IO dispatcher.
 */
package com.zensaro.companion.recipe

import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.RecipeStep
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

/**
 * Completes a cook session by moving the session on to the step after its last cook step.
 */
class CompleteCookSessionAction(private val dispatcherProvider: DispatcherProvider) {

    suspend fun completeSession(
        session: RecipeSession,
        recipeRepository: RecipeRepository,
    ) {
        log.i { "Completed cook session for recipe ${session.recipe.title} ${session.describe()}" }
        var currentStepIndex = session.recipe.indexOfStepId(session.activeStepId).let {
            session.recipe.stepAt(it).stepIndex
        }
        val lastStepIndex = session.recipe.editedSteps.lastIndex
        // Clamping keeps the index in bounds. With five edited steps (lastIndex 4) and the active
        // step at index 4, the next index 5 becomes 4, so the last step is requested again.
        currentStepIndex = (currentStepIndex + 1).coerceAtMost(lastStepIndex)
        val nextStep: RecipeStep = session.recipe.editedSteps[currentStepIndex]
        log.i { "updating to next step(index:$currentStepIndex): $nextStep" }
        withContext(dispatcherProvider.ioDispatcher) {
            recipeRepository.getRecipePage(
                session = session,
                stepId = nextStep.id,
                index = -1,
                foregroundCallback = null
            )
        }
    }

    companion object {
        private val log = logging()
    }
}
