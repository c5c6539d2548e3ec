package com.zensaro.recipe.repository

import com.zensaro.recipe.data.CategoryRecipeData
import com.zensaro.recipe.graphql.GetRecipesInCategoryQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

/**
 * [CategoryRecipeMappedFlow] maps the responses of the category recipe list query through
 * [CategoryRecipeMappedCollector], emitting only the results that could be converted.
 *
 * @property upstream the upstream flow for the category recipe list.
 */
class CategoryRecipeMappedFlow(
    private val upstream: Flow<f_2<GetRecipesInCategoryQuery.Data>>,
) : Flow<RecipeResult.Data<CategoryRecipeData>> {

    /**
     * Each collect runs a new upstream collection through a new mapping collector. Responses that
     * cannot be converted are dropped instead of being surfaced as errors.
     */
    override suspend fun collect(
        collector: FlowCollector<RecipeResult.Data<CategoryRecipeData>>,
    ) {
        upstream.collect(
            CategoryRecipeMappedCollector(collector),
        )
    }
}
