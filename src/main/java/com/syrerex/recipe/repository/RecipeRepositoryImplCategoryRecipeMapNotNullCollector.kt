/*
 * Receives Apollo responses for the category recipes query and forwards converted results to the
 * wrapped collector. When collections_by_id converts to null, nothing is emitted, so downstream
 * sees only non-null data.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.data.toCategoryRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.cache.normalized.isFromCache

class RecipeRepositoryImplCategoryRecipeMapNotNullCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards RecipeResult<CategoryRecipeData>>
) : FlowCollector<ApolloResponse<GetRecipesInCategoryQuery.Data>> {
        
        override suspend fun emit(value: ApolloResponse<GetRecipesInCategoryQuery.Data>) {
            // The result is discarded and the call is kept only for its throw: a response without
            // data fails the collection here instead of emitting.
            value.dataOrThrow()
            val source = value
            val recipeData = (source.data?.collections_by_id).toCategoryRecipeData()
            recipeData?.let {
                collector.emit(RecipeResult.Data(it, source.isFromCache))
            }
        }
    }
