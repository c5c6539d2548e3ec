/*
 * Wraps an Apollo response flow so that each collect runs the upstream through a
 * GetRecipeDataMappedCollector, which converts responses into recipe results. Nothing runs until
 * collect is called, and every collect collects the upstream again.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse

class GetRecipeDataMappedFlow(
    private val upstream: Flow<ApolloResponse<GetRecipeDataQuery.Data>>
) : Flow<RecipeResult.Data<ShortRecipeData>> {

    override suspend fun collect(collector: FlowCollector<RecipeResult.Data<ShortRecipeData>>) {
        upstream.collect(
            GetRecipeDataMappedCollector(
                collector
            )
        )
    }
}
