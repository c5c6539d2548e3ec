/*
 * Turns each promoted-content query response into exactly one RecipeResult: Data holding the
 * flattened promoted items, or Empty when none are usable.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.graphql.GetPromotedContentQuery
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

internal class PromotedContentCollector<T>(private val downstream: FlowCollector<RecipeResult<List<PromotedContentItem>>>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        with(value as f_2<GetPromotedContentQuery.Data>) {
            a()
            // Null configurations, languages or item lists count as empty, so one missing branch
            // does not drop the others. Null items, and any null mapping result, are removed by
            // the final filterNotNull.
            val list = c?.let { data ->
                data.countries_configurations?.flatMap { it?.languages ?: emptyList() }?.mapNotNull {
                    it?.countries_configurations_language_id?.promoted_content_collection_id?.promoted_content_items ?: emptyList()
                }?.flatMap { promotedContentItems ->
                    promotedContentItems.map { promotedContentItem ->
                        promotedContentItem?.let {
                            promotedContentItem.toPromotedContentItem()
                        }
                    }
                }?.filterNotNull()
            }

            // A null chain and an empty list both become Empty. For example, languages holding
            // items [x, null] and [] yield Data([x']).
            val recipeResult = list?.takeIf { it.isNotEmpty() }?.let { promotedContentList ->
                RecipeResult.Data(promotedContentList)
            } ?: RecipeResult.Empty()
            downstream.emit(recipeResult)
        }
    }
}
