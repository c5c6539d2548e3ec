package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession

/**
 * Shared no-op handler to pass where a session callback is required.
 */
object SessionConsumer : (RecipeSession) -> Unit {
  override fun invoke(session: RecipeSession) {
    // Intentionally does nothing with the session.
  }
}
