/*
 * Removes local recipe sessions whose start time is more than 172,800,000 ms in the past. Expired
 * sessions are collected first and removed in a second loop, because removing from the list while
 * iterating over it would throw ConcurrentModificationException.
 */
package com.zensaro.companion.recipe

import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.repository.RecipeRepository
import org.lighthousegames.logging.logging
import java.time.Clock

class RemoveExpiredRecipeSessionsUseCase(
  private val clock: Clock,
  private val recipeRepository: RecipeRepository,
  private val stopCookSessionUseCase: StopCookSessionUseCase,
) {

  suspend fun removeExpired(localSessions: MutableList<RecipeSession>) {
    val now = clock.instant().toEpochMilli()
    val mutableExpiredSessions = mutableListOf<RecipeSession>()
    for (session in localSessions) {
      // sessions expire two days (in milliseconds) after they were started
      val expirationTime =
        session.timeStarted + 172800000
      // The comparison is strict, so a session exactly at its expiration time is kept until the
      // next call.
      if (expirationTime < now) {
        mutableExpiredSessions.add(session)
      }
    }
    // Each session is taken out of the caller's list, then its cook session is stopped, and then
    // it is ended in the repository.
    for (session in mutableExpiredSessions) {
      log.d { "expired recipe session removed: $session ${session.recipe.name}" }
      localSessions.remove(session)
      stopCookSessionUseCase(session)
      recipeRepository.endSession(session.sessionId)
    }
  }

  companion object {
    private val log = logging()
  }
}
