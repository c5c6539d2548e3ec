/*
 * Runs a cache-first recipe query for a fixed universal id and a language code passed in per call,
 * and re-emits its mapped results downstream. createAndRun suspends until the client is available
 * and then until the query flow completes.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy

class GetRecipeDataFlatMapTransform(
    val universalId: String,
    val repository: RecipeRepositoryImpl
) {

    suspend fun createAndRun(
        downstream: FlowCollector<RecipeResult.Data<ShortRecipeData>>,
        value: String
    ) {
        val getRecipeData = GetRecipeDataQuery(
            universalId = universalId,
            languageCode = value,
            maxSchemaVersion = RecipeRepository.defaultValue
        )
        // CacheFirst answers from the normalized cache when it holds the data and goes to the
        // network only otherwise.
        val watcherFlow = repository.apolloClientProvider.awaitApolloClient()
                .query(getRecipeData).fetchPolicy(FetchPolicy.CacheFirst).toFlow()
        downstream.emitAll(GetRecipeDataMappedFlow(watcherFlow))
    }
}
