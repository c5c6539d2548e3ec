/*
 * Turns a flow of GraphQL recipe responses into recipe data results. Each response is validated,
 * its first cook program is mapped to short recipe data, and only a successful mapping is sent
 * downstream.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.data.ShortRecipeData
import com.zensaro.recipe.data.toShortRecipeData
import com.zensaro.recipe.graphql.GetRecipeDataQuery
import graphql.QueryResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeDataCollector<T>(
    private val collector: FlowCollector<RecipeResult.Data<ShortRecipeData>>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as QueryResponse<GetRecipeDataQuery.Data>).let { response ->
            response.validate()
            // Missing data or a missing or empty program list leaves null here; whenever
            // toShortRecipeData then yields null, nothing is emitted.
            response.data?.let { data ->
                data.cookPrograms?.getOrNull(0)
            }.toShortRecipeData()?.let {
                RecipeResult.Data(it)
            }?.let {
                collector.emit(it)
            }
        }
    }
}
