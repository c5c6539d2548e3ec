package com.syrerex.recipe.repository

import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.data.toFeaturedRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.coroutines.flow.FlowCollector
import oc.e_2
import uc.o_2

class RecipeRepositoryImplFeaturedMapNotNullCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards RecipeResult<FeaturedRecipeData>>
) : FlowCollector<e_2<GetRecipesInCategorySlugQuery.Data>> {
        override suspend fun emit(value: e_2<GetRecipesInCategorySlugQuery.Data>) {
            value.a()
            val apolloResponse = value
            // Only the first collection is used, and an empty list or a null payload ends as null.
            val featuredRecipeData = apolloResponse.c
            ?.collections
                ?.firstOrNull()
                ?.toFeaturedRecipeData()

            // A null mapping emits OtherError instead of skipping, so every response yields
            // exactly one result.
            val result: RecipeResult<FeaturedRecipeData> = featuredRecipeData?.let {
                RecipeResult.Data(it, o_2.t(apolloResponse))
            } ?: RecipeResult.Error.OtherError()
            collector.emit(result)
        }
    }
