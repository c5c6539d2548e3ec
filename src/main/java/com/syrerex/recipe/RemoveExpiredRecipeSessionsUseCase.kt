/*
 * Ends recipe sessions started more than 48 hours ago: each one is dropped from the caller's list,
 * its cook session is stopped, and then it is ended in the repository.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.primitives.StopCookSessionUseCase
import com.syrerex.recipe.repository.RecipeRepository
import java.time.Clock

class RemoveExpiredRecipeSessionsUseCase(
    private val clock: Clock,
    private val recipeRepository: RecipeRepository,
    private val stopCookSessionUseCase: StopCookSessionUseCase,
) {

    suspend fun removeExpiredSessions(localSessions: MutableList<RecipeSession>) {
        val now = clock.instant().toEpochMilli()
        // A session must be strictly older than 172,800,000 ms; one exactly at the limit stays.
        val expiredSessions = localSessions.filter { session -> session.timeStarted + RECIPE_SESSION_EXPIRATION < now }
        // Iterates a separate filtered copy, so removing from localSessions inside the loop is
        // allowed.
        expiredSessions.forEach { expiredSession ->
            log.i { "expired recipe session removed: $expiredSession ${expiredSession.recipe.title}" }
            localSessions.remove(expiredSession)
            stopCookSessionUseCase(expiredSession)
            recipeRepository.endSession(expiredSession.sessionId)
        }
    }

    companion object {

        private val log = logging()

        private const val RECIPE_SESSION_EXPIRATION = 1000L * 60L * 60L * 48L // 48 hours
    }
}
