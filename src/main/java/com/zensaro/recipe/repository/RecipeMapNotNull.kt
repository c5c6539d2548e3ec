/*
 * Holds the settings a RecipeCollector needs. On every collect it wraps the given collector in a
 * new RecipeCollector, so each collection reads the source flow once and drops responses that
 * convert to no recipe.
 */
package com.zensaro.recipe.repository

import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.graphql.GetRecipeQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

internal class RecipeMapNotNull(private val source: Flow<f_2<GetRecipeQuery.Data>>, private val unit: TemperatureUnit,
                               private val applyDimensions: Boolean, private val dimensions: List<Dimension>,
                               private val languageCode: String, private val impl: RecipeRepositoryImpl) : Flow<RecipeResult<Recipe>> {
    override suspend fun collect(collector: FlowCollector<RecipeResult<Recipe>>) = source.collect(RecipeCollector(collector, unit, applyDimensions, dimensions, languageCode, impl))
}
