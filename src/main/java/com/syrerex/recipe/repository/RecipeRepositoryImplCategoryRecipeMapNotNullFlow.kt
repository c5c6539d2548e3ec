/*
 * Wraps an upstream flow of category query responses. Collecting it routes each response through
 * RecipeRepositoryImplCategoryRecipeMapNotNullCollector, acting as a hand-written mapNotNull into
 * RecipeResult values.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse

class RecipeRepositoryImplCategoryRecipeMapNotNullFlow(
    private val upstream: Flow<ApolloResponse<GetRecipesInCategoryQuery.Data>>
) : Flow<RecipeResult<CategoryRecipeData>>  {
        override suspend fun collect(
            collector: FlowCollector<@JvmSuppressWildcards RecipeResult<CategoryRecipeData>>
        ) {
            // Nothing upstream runs until collect is called.
            upstream.collect(RecipeRepositoryImplCategoryRecipeMapNotNullCollector(collector))
        }
    }
