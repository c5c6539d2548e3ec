/*
 * Wraps a source flow so that collecting it sends each value through a RecipeDataCollector, which
 * emits recipe data results to the downstream collector.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.data.ShortRecipeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeDataFlow<T>(
    private val flow: Flow<T?>
) : Flow<RecipeResult.Data<ShortRecipeData>> {
    override suspend fun collect(collector: FlowCollector<RecipeResult.Data<ShortRecipeData>>) {
        flow.collect(RecipeDataCollector(collector))
    }

}
