/*
 * Turns each Apollo response into a RecipeResult.Data holding the first cook program as
 * ShortRecipeData plus its cache flag, then forwards it to the wrapped collector; a response with
 * no program emits nothing.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.data.toShortRecipeData
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.cache.normalized.isFromCache

class GetRecipeDataMappedCollector(
    private val collector: FlowCollector<RecipeResult.Data<ShortRecipeData>>
) : FlowCollector<ApolloResponse<GetRecipeDataQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<GetRecipeDataQuery.Data>) {
        // Called only for its throw, so a response without data fails collection here.
        value.dataOrThrow()
        val result = value.data?.cook_programs?.firstOrNull().toShortRecipeData()?.let {
            RecipeResult.Data(it, value.isFromCache)
        }
        result?.also { collector.emit(it) }
    }
}
