/*
 * Runs the recipe-data query for one id and language, capped at RecipeRepository.maxSchemaVersion,
 * with the CacheFirst setting. It forwards every result of recipeDataMapNotNull until the flow
 * completes.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import o6.b_2
import w6.i_2
import w6.l_2

internal suspend fun FlowCollector<Any?>.recipeDataFlatMapLatest(universalId: String, apolloClient: b_2, languageCode: String) {
    val getQuery = GetRecipeDataQuery(universalId, languageCode, RecipeRepository.maxSchemaVersion)
    val getFlow = l_2.h(apolloClient.t(getQuery), i_2.CacheFirst).v()
    emitAll(getFlow.recipeDataMapNotNull())
}
