package com.syrerex.recipe.repository

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.data.toRecipe
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.repository.RecipeRepositoryImpl.Companion.toRecipeResults
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import uc.o_2

internal class RecipeFlatMapLatest(
    private val recipeId: String,
    private val repository: RecipeRepositoryImpl,
    private val cacheFirst: Boolean,
    private val unit: TemperatureUnit,
    private val withDimensions: Boolean,
    private val dimensions: List<String>?,
) {
    suspend fun FlowCollector<RecipeResult<Recipe>>.create(languageCode: String) {
        emitAll(
            repository.apolloClientProvider.awaitApolloClient()
                .query(
                    GetRecipeQuery(
                        recipeId = recipeId,
                        languageCode = languageCode,
                    )
                )
                .toRecipeResults(cacheFirst)
                .mapNotNull { result ->
                    result.a()
                    val getRecipeResult = result.c

                    // Returning null drops this response, so a response with no convertible recipe
                    // emits nothing rather than Empty.
                    val recipeFromApi = getRecipeResult
                        ?.cookProgramsById
                        .toRecipe(unit) ?: return@mapNotNull null

                    // A null dimensions list is still passed to buildDimensionValues when
                    // dimensions are requested.
                    if (withDimensions) {
                        val dimensionValues = recipeFromApi.buildDimensionValues(dimensions)
                        // Dimensions are resolved before the recipe is wrapped in Data. Referenced
                        // recipes are fetched through repository.getRecipe with the same language
                        // and unit.
                        recipeFromApi.applyDimensionsAndResolveReferences2(
                            dimensions = dimensionValues,
                            languageCode = languageCode,
                            unit = unit,
                            fetchRecipe = repository::getRecipe
                        )
                    }
                    RecipeResult.Data(recipeFromApi, source = o_2.t(result))
                }
        )
    }
}
