package com.zensaro.recipe.repository

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.graphql.GetRecipeQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2
import com.syrerex.recipe.repository.RecipeRepositoryImpl
import com.syrerex.recipe.repository.RecipeResult

/**
 * Nothing runs until collected; responses without a convertible recipe are dropped instead of
 * being turned into Empty.
 */
internal class RecipeMapNotNull(private val source: Flow<f_2<GetRecipeQuery.Data>>, private val unit: TemperatureUnit,
                               private val applyDimensions: Boolean, private val dimensions: List<Dimension>,
                               private val languageCode: String, private val impl: RecipeRepositoryImpl) : Flow<RecipeResult<Recipe>> {
    override suspend fun collect(collector: FlowCollector<RecipeResult<Recipe>>) = source.collect(RecipeCollector(collector, unit, applyDimensions, dimensions, languageCode, impl))
}
