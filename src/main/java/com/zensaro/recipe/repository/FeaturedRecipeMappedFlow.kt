package com.zensaro.recipe.repository

import com.zensaro.recipe.data.FeaturedRecipeData
import com.zensaro.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

/**
 * [FeaturedRecipeMappedFlow] maps the responses of the featured recipe list query through
 * [FeaturedRecipeMappedCollector].
 *
 * @property upstream the upstream flow for the featured recipe list.
 */
class FeaturedRecipeMappedFlow(
    private val upstream: Flow<f_2<GetRecipesInCategorySlugQuery.Data>>,
) : Flow<RecipeResult<FeaturedRecipeData>> {

    /**
     * Each collect wraps the downstream in a new mapping collector. Responses without data reach
     * downstream as errors instead of being dropped.
     */
    override suspend fun collect(
        collector: FlowCollector<RecipeResult<FeaturedRecipeData>>,
    ) {
        upstream.collect(
            FeaturedRecipeMappedCollector(collector),
        )
    }
}
