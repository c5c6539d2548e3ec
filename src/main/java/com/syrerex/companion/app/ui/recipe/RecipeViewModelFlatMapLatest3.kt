/*
 * Emits recipe results for the given parameters and unit into the collector, or a single empty
 * result when no parameters are given.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

@Suppress("UNCHECKED_CAST")
private suspend inline fun RecipeViewModel.collectRecipeResults(
    collector: FlowCollector<RecipeResult<*>>,
    paramsAndUnit: Pair<RecipeViewModel.FetchRecipeResultParams, TemperatureUnit>?,
) {
    val recipeCollector: Flow<RecipeResult<*>> = if (paramsAndUnit != null) {
        val (params, unit) = paramsAndUnit
        // Combine waits until both sources have emitted, then re-emits when either changes; null
        // dimensions leave the result unchanged.
        combine(
            getRecipe(params.recipeId, params.useCacheOnly, unit, true),
            _recipeDimensions,
        ) { result, dimensions ->
            dimensions?.let { applyRecipeDimensions(result, it, unit) } ?: result
        }
    } else {
        flowOf(RecipeResult.Empty<Recipe>())
    }

    // emitAll suspends until the chosen flow completes or the caller is cancelled.
    collector.emitAll(recipeCollector)
}
