/*
 * Models a recipe player session lookup as not yet resolved, not found, or found with its
 * RecipeSession.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.recipe.RecipeSession

sealed class RecipePlayerSessionState {
    object Initial : RecipePlayerSessionState()
    object NotFound : RecipePlayerSessionState()
    data class Found(val session: RecipeSession) : RecipePlayerSessionState()
}
