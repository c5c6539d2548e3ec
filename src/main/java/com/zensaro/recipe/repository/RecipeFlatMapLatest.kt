/*
 * Runs the recipe query for one id and language and forwards the converted results, built by
 * RecipeMapNotNull, into the receiving collector.
 */
package com.zensaro.recipe.repository

import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.graphql.GetRecipeQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import o6.b_2
import w6.i_2
import w6.l_2

internal suspend fun FlowCollector<Any?>.recipeFlatMapLatest(
    universalId: String, cacheFirst: Boolean, apolloClient: b_2, unit: TemperatureUnit,
    applyDimensions: Boolean, dimensions: List<Dimension>, languageCode: String, impl: RecipeRepositoryImpl
) {
    val getQuery = GetRecipeQuery(universalId, languageCode)
    val getFlow = if (cacheFirst) {
        // Use 'Apollo normalized cache' first then query server
        l_2.h(apolloClient.t(getQuery), i_2.CacheFirst).v()
    } else {
        // Without cacheFirst the flow is built by l_2.f, with no CacheFirst setting and no call to
        // v().
        l_2.f(apolloClient.t(getQuery))
    }
    emitAll(RecipeMapNotNull(getFlow, unit, applyDimensions, dimensions, languageCode, impl))
}
