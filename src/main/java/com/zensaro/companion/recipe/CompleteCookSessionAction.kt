/*
 * Moves a recipe session one step past its active step and has the repository load that step's
 * page on the IO dispatcher. The target index is capped at the last step, so completing a session
 * that is already on its final step reloads that final step rather than failing.
 */
package com.zensaro.companion.recipe

import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.DispatcherProvider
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
        log.i { "Completed cook session for recipe ${session.recipe.title} ${session.toStringShort()}" }
        // Going through withIndex().elementAt() gives back the same index it receives, but
        // elementAt throws if that index is outside the step list.
        var currentStepIndex = session.recipe.indexOfStepId(session.activeStepId).let {
            session.recipe.steps.withIndex().elementAt(it).index
        }
        val lastStepIndex = session.recipe.steps.lastIndex
        // With five steps, lastIndex is 4. An active index of 2 becomes 3, while an active index
        // of 4 stays 4.
        currentStepIndex = (currentStepIndex + 1).coerceAtMost(lastStepIndex)
        val nextStep: RecipeStep = session.recipe.steps[currentStepIndex]
        log.i { "updating to next step(index:$currentStepIndex): $nextStep" }
        // Only the repository load is moved to the IO dispatcher; the index arithmetic and logging
        // run on the caller's context.
        withContext(dispatcherProvider.io()) {
            recipeRepository.loadRecipePage(
                session = session,
                stepId = nextStep.stepId,
                pageNum = -1,
                pageType = null
            )
        }
    }

    companion object {
        private val log = logging()
    }
}
