package com.zensaro.recipe.repository

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import kotlinx.coroutines.flow.Flow
import com.syrerex.recipe.repository.RecipeRepositoryImpl
import com.syrerex.recipe.repository.RecipeResult

/**
 * Function object passed to applyDimensionsAndResolveReferences so that referenced recipes are
 * loaded through this repository's getRecipe.
 */
internal class RecipeLoader(
    private val receiver: RecipeRepositoryImpl,
) : (String, Boolean, String, TemperatureUnit) -> Flow<RecipeResult<Recipe>> {
    override fun invoke(universalId: String, cacheFirst: Boolean, languageCode: String, unit: TemperatureUnit): Flow<RecipeResult<Recipe>> =
        receiver.getRecipe(universalId = universalId, cacheFirst = cacheFirst, languageCode = languageCode, unit =  unit)
}
