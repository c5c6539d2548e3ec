/*
 * Adapts RecipeRepositoryImpl.getRecipe to a plain function type, so recipe resolution can request
 * referenced recipes by id, fetch mode, language and unit.
 */
package com.zensaro.recipe.repository

import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.Recipe
import kotlinx.coroutines.flow.Flow

internal class RecipeLoader(
    private val receiver: RecipeRepositoryImpl,
) : (String, Boolean, String, TemperatureUnit) -> Flow<RecipeResult<Recipe>> {
    override fun invoke(universalId: String, cacheFirst: Boolean, languageCode: String, unit: TemperatureUnit): Flow<RecipeResult<Recipe>> =
        receiver.getRecipe(universalId = universalId, cacheFirst = cacheFirst, languageCode = languageCode, unit =  unit)
}
