/*
 * Wraps an upstream flow of featured slug query responses. Collecting it routes them through
 * RecipeRepositoryImplFeaturedMapNotNullCollector, yielding one RecipeResult per response.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse

class RecipeRepositoryImplFeaturedMapNotNullFlow(
    private val upstream: Flow<ApolloResponse<GetRecipesInCategorySlugQuery.Data>>
) : Flow<RecipeResult<FeaturedRecipeData>> {
        override suspend fun collect(collector: FlowCollector<@JvmSuppressWildcards RecipeResult<FeaturedRecipeData>>) {
            // Returns only when upstream completes or throws.
            upstream.collect(RecipeRepositoryImplFeaturedMapNotNullCollector(collector))
        }
    }
