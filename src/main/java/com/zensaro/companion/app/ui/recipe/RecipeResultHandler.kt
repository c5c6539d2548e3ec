/*
 * Routes one stored recipe-session result: a Data result passes its session to onSuccess, the
 * listed empty and error results are only logged, and any other subtype does nothing.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.repository.RecipeResult
import org.lighthousegames.logging.logging

class RecipeResultHandler(
  private val result: RecipeResult<RecipeSession>,
  private val onSuccess: (RecipeSession) -> Unit,
) {
  companion object {
    private val log = logging("RecipeViewModel")
  }

  /**
   * Each call checks the same stored result again, so calling handle twice on a Data result calls
   * onSuccess twice.
   */
  fun handle() {
    when (result) {
      is RecipeResult.Data -> {
        val session = result.data
        onSuccess(session)
      }

      is RecipeResult.Empty,
      is RecipeResult.Error.NetworkError,
      is RecipeResult.Error.OtherError,
      is RecipeResult.Error.SqliteError,
      -> {
        // The log message embeds the result's string form.
        log.e { "Error during startRecipe. $result" }
      }

      else -> {}
    }
  }
}
