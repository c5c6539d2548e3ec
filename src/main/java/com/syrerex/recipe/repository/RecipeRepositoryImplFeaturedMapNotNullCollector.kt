/*
 * Maps each featured-collection response to exactly one RecipeResult. The first collection,
 * converted, becomes Data flagged with its cache origin, while a missing collection becomes
 * OtherError rather than being dropped.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.data.toFeaturedRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.cache.normalized.isFromCache

class RecipeRepositoryImplFeaturedMapNotNullCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards RecipeResult<FeaturedRecipeData>>
) : FlowCollector<ApolloResponse<GetRecipesInCategorySlugQuery.Data>> {
        override suspend fun emit(value: ApolloResponse<GetRecipesInCategorySlugQuery.Data>) {
            // A response with no data throws here rather than reaching the OtherError path.
            value.dataOrThrow()
            val apolloResponse = value
            val featuredRecipeData = apolloResponse.data
            ?.collections
                ?.firstOrNull()
                ?.toFeaturedRecipeData()

            val result: RecipeResult<FeaturedRecipeData> = featuredRecipeData?.let {
                RecipeResult.Data(it, apolloResponse.isFromCache)
            } ?: RecipeResult.Error.OtherError()
            collector.emit(result)
        }
    }
