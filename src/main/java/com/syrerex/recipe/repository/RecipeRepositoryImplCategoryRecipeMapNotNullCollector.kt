package com.syrerex.recipe.repository

import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.data.toCategoryRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import kotlinx.coroutines.flow.FlowCollector
import oc.e_2
import uc.o_2

/**
 * Forwards only responses that map to category data and skips the rest.
 */
class RecipeRepositoryImplCategoryRecipeMapNotNullCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards RecipeResult<CategoryRecipeData>>
) : FlowCollector<e_2<GetRecipesInCategoryQuery.Data>> {
        
        override suspend fun emit(value: e_2<GetRecipesInCategoryQuery.Data>) {
            value.a()
            val source = value
            val recipeData = (source.c?.collection).toCategoryRecipeData()
            // A null mapping emits nothing, so downstream never sees an error for that response.
            recipeData?.let {
                collector.emit(RecipeResult.Data(it, o_2.t(source)))
            }
        }
    }
