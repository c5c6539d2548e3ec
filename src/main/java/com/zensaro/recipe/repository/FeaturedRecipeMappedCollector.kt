package com.zensaro.recipe.repository

import com.zensaro.recipe.data.FeaturedRecipeData
import com.zensaro.recipe.data.toFeaturedRecipeData
import com.zensaro.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

/**
 * [FeaturedRecipeMappedCollector] maps each featured recipe list query response into a [RecipeResult] and
 * emits it to the downstream collector, emitting an error result when no featured recipe data is found.
 * Used by [FeaturedRecipeMappedFlow].
 *
 * @property collector The downstream collector for featured recipe list.
 */
class FeaturedRecipeMappedCollector(
    private val collector: FlowCollector<RecipeResult<FeaturedRecipeData>>,
) : FlowCollector<f_2<GetRecipesInCategorySlugQuery.Data>> {

    override suspend fun emit(
        value: f_2<GetRecipesInCategorySlugQuery.Data>,
    ) {
        // Called on every response before its data is read.
        value.a()

        // Only the first collection is used. Missing data, an empty list or a null conversion all
        // become OtherError.
        val result: RecipeResult<FeaturedRecipeData> =
            value
                .c
                ?.collections
                ?.getOrNull(0)
                ?.toFeaturedRecipeData()
                ?.let { featuredRecipeData: FeaturedRecipeData ->
                    RecipeResult.Data(data = featuredRecipeData)
                }
                ?: RecipeResult.Error.OtherError()
        // Exactly one result is emitted per response, so downstream always hears about an empty
        // response.
        collector.emit(value = result)
    }
}
