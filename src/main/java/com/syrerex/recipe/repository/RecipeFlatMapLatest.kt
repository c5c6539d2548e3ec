/*
 * For one language code, queries a recipe by id and lets RecipeRepositoryImpl.fetchPolicy apply
 * the cacheFirst choice. Each response is converted into a Recipe in the given temperature unit.
 * When withDimensions is set, the recipe has dimension values applied, and references are resolved
 * through repository.getRecipe before it is emitted. Responses that yield no recipe are dropped
 * instead of being emitted as an empty result.
 */
package com.syrerex.recipe.repository

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.data.toRecipe
import com.syrerex.recipe.graphql.GetRecipeQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import com.apollographql.apollo.cache.normalized.isFromCache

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
            RecipeRepositoryImpl.fetchPolicy(repository.apolloClientProvider.awaitApolloClient()
                .query(
                    GetRecipeQuery(
                        id = recipeId,
                        languageCode = languageCode,
                    )
                )
                , cacheFirst)
                .mapNotNull { result ->
                    result.dataOrThrow()
                    val getRecipeResult = result.data

                    // When data, cook_programs_by_id or the conversion result is null, the
                    // response is skipped and the collector receives nothing for it.
                    val recipeFromApi = getRecipeResult
                        ?.cook_programs_by_id
                        .toRecipe(unit) ?: return@mapNotNull null

                    if (withDimensions) {
                        // A null dimensions list is treated as empty.
                        val dimensionValues = recipeFromApi.buildDimensionValues(dimensions.orEmpty())
                        // The return value is not used, and the recipeFromApi object is the one
                        // emitted below.
                        recipeFromApi.applyDimensionsAndResolveReferences(
                            dimensionValues = dimensionValues,
                            languageCode = languageCode,
                            temperatureUnit = unit,
                            getRecipe = repository::getRecipe
                        )
                    }
                    // isFromCache lets a collector tell a cached recipe from a network one.
                    RecipeResult.Data(recipeFromApi, isFromCache = result.isFromCache)
                }
        )
    }
}
