package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import uc.j_2
import uc.o_2

class GetRecipeDataFlatMapTransform(
    val universalId: String,
    val repository: RecipeRepositoryImpl
) {

    /**
     * value is sent as the country ISO2 code, so each call builds a new query for the same
     * universalId.
     */
    suspend fun createAndRun(
        downstream: FlowCollector<RecipeResult.Data<ShortRecipeData>>,
        value: String
    ) {
        val getRecipeData = GetRecipeDataQuery(
            universalId = universalId,
            countryIso2 = value,
            supportedSchemaVersion = RecipeRepository.maxSchemaVersion
        )
        val watcherFlow = o_2.f(
            repository.apolloClientProvider.awaitApolloClient()
                .query(getRecipeData),
            j_2.CacheFirst
        ).c()
        // emitAll keeps this call suspended until the mapped watcher flow completes.
        downstream.emitAll(GetRecipeDataMappedFlow(watcherFlow))
    }
}
