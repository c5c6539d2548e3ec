/*
 * Converts each recipe query response into a Recipe, optionally resolves its dimensions and
 * references, and emits it as RecipeResult.Data. Responses that convert to null are skipped
 * without emitting.
 */
package com.zensaro.recipe.repository

import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.data.toRecipe
import com.zensaro.recipe.graphql.GetRecipeQuery
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

internal class RecipeCollector<T>(
    private val downstream: FlowCollector<RecipeResult<Recipe>>,
    private val unit: TemperatureUnit,
    private val applyDimensions: Boolean,
    private val dimensions: List<Dimension>,
    private val languageCode: String,
    private val impl: RecipeRepositoryImpl,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        val recipe = with(value as f_2<GetRecipeQuery.Data>) {
            a()
            c?.recipe.toRecipe(unit)
        } ?: return

        // Resolution can load other recipes through RecipeLoader, which calls back into
        // impl.getRecipe, so it finishes before the single emit below.
        if (applyDimensions) {
            val dimensionValues = recipe.getDimensionValues(dimensions)
            val loader = RecipeLoader(impl)
            recipe.applyDimensionsAndResolveReferences(dimensionValues, languageCode, unit, loader)
        }

        // Emit final result
        val data = RecipeResult.Data(recipe)
        downstream.emit(data)
    }
}
