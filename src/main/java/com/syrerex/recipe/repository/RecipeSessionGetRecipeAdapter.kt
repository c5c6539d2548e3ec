/*
 * Forwards getRecipe calls unchanged to the wrapped repository and exposes the result only as
 * Flow<Any?>, so callers must cast the emitted values themselves.
 */
package com.syrerex.recipe.repository

import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow

internal class RecipeSessionGetRecipeAdapter(
    val receiver: RecipeRepositoryImpl
) {
    public fun getRecipe(
      universalId: String,
      forceRefresh: Boolean,
      language: String,
      unit: TemperatureUnit
    ): Flow<Any?> = receiver.getRecipe(universalId, forceRefresh, language, unit)
}
