package com.zensaro.recipe.repository

import com.syrerex.recipe.graphql.GetPromotedContentQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2
import com.syrerex.recipe.repository.PromotedContentItem
import com.syrerex.recipe.repository.RecipeResult

/**
 * Nothing runs until collected; each collection re-collects the source through a new
 * PromotedContentCollector.
 */
internal class PromotedContentMapNotNull(private val source: Flow<f_2<GetPromotedContentQuery.Data>>) :
    Flow<RecipeResult<List<PromotedContentItem>>> {
    override suspend fun collect(collector: FlowCollector<RecipeResult<List<PromotedContentItem>>>) = source.collect(
        PromotedContentCollector(collector)
    )
}
