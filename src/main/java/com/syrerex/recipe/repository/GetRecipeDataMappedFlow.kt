package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import oc.e_2

/**
 * Cold flow: each collect re-collects upstream and drops responses that yield no recipe.
 */
class GetRecipeDataMappedFlow(
    private val upstream: Flow<e_2<GetRecipeDataQuery.Data>>
) : Flow<RecipeResult.Data<ShortRecipeData>> {

    override suspend fun collect(collector: FlowCollector<RecipeResult.Data<ShortRecipeData>>) {
        upstream.collect(
            GetRecipeDataMappedCollector(
                collector
            )
        )
    }
}
