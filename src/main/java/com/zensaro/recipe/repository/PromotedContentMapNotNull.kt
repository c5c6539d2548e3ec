/*
 * Wraps a query-response flow so that each collection feeds the source into a fresh
 * PromotedContentCollector, giving one RecipeResult per response.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.graphql.GetPromotedContentQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

internal class PromotedContentMapNotNull(private val source: Flow<f_2<GetPromotedContentQuery.Data>>) :
    Flow<RecipeResult<List<PromotedContentItem>>> {
    override suspend fun collect(collector: FlowCollector<RecipeResult<List<PromotedContentItem>>>) = source.collect(
        PromotedContentCollector(collector)
    )
}
