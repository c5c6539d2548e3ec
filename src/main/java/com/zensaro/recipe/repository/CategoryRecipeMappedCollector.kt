package com.zensaro.recipe.repository

import com.zensaro.recipe.data.CategoryRecipeData
import com.zensaro.recipe.data.toCategoryRecipeData
import com.zensaro.recipe.graphql.GetRecipesInCategoryQuery
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

/**
 * [CategoryRecipeMappedCollector] maps each category recipe list query response into a [RecipeResult.Data] and
 * emits it to the downstream collector, skipping responses that cannot be converted. Used by
 * [CategoryRecipeMappedFlow].
 *
 * @property collector the downstream collector for category recipe list.
 */
class CategoryRecipeMappedCollector(
    private val collector: FlowCollector<RecipeResult.Data<CategoryRecipeData>>,
) : FlowCollector<f_2<GetRecipesInCategoryQuery.Data>> {

    /**
     * Emits at most one result per response. If the collection is null or the conversion yields
     * null, nothing is emitted, so downstream sees no error.
     */
    override suspend fun emit(
        value: f_2<GetRecipesInCategoryQuery.Data>,
    ) {
        // Called on every response before its data is read.
        value.a()
        // The conversion also receives null when the response carries no data.
        value.c
            ?.collection
            .toCategoryRecipeData()
            ?.let { RecipeResult.Data(it) }
            ?.also { collector.emit(it) }
    }
}
