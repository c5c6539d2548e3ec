/*
 * Wraps the repository's getRecipe call as a four-argument function object, so it can be stored
 * and passed around as a plain Function4 value.
 */
package com.zensaro.recipe.repository

import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.data.ShortRecipeData
import kotlinx.coroutines.flow.Flow

internal class GetRecipeSessionFunction(
    private val receiver: RecipeRepositoryImpl,
) : Function4<String, Boolean, String, TemperatureUnit, Flow<RecipeResult<ShortRecipeData>>> {
    /**
     * Forwards all four arguments in order and returns the repository's flow unchanged.
     */
    override fun invoke(
        p1: String,
        p2: Boolean,
        p3: String,
        p4: TemperatureUnit
    ): Flow<RecipeResult<ShortRecipeData>> =
        receiver.getRecipe(p1, p2, p3, p4)
}
