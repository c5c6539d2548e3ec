/*
 * Adapts a RecipeRepository to a four-argument function returning a Flow; invoke forwards to
 * fetchRecipe, which calls getRecipe on the wrapped repository.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.repository.RecipeRepository
import kotlinx.coroutines.flow.Flow

class RecipeFetcher(private val receiver: RecipeRepository) : (String, Boolean, String, TemperatureUnit) -> Flow<*> {
  companion object {
    fun receiverOf(fetcher: RecipeFetcher): RecipeRepository = fetcher.receiver
  }

  // Remaining getRecipe parameters keep their default values.
  fun fetchRecipe(recipeId: String, flag: Boolean, lang: String, temperatureUnit: TemperatureUnit) =
    receiver.getRecipe(recipeId, flag, lang, temperatureUnit)

  /**
   * Typed as Flow<*> to satisfy the function supertype, so callers through this path lose the
   * element type.
   */
  override fun invoke(recipeId: String, flag: Boolean, lang: String, temperatureUnit: TemperatureUnit): Flow<*> =
    fetchRecipe(recipeId, flag, lang, temperatureUnit)
}
