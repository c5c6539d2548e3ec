/*
 * Models the recipe player's session lookup as initial, not found, or found with its session.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession

sealed class RecipePlayerSessionState {
    object Initial : RecipePlayerSessionState()
    object NotFound : RecipePlayerSessionState()
    data class Found(val session: RecipeSession) : RecipePlayerSessionState()
}
