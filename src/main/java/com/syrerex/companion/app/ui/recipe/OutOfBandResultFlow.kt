/*
 * Wraps a flow of recipe results so that each result is emitted paired with the fixed appliance
 * string, in source order, only while a caller collects.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OutOfBandResultFlow(
    private val source: Flow<RecipeResult<*>>,
    private val appliance: String,
) : Flow<Pair<String, RecipeResult<*>>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, RecipeResult<*>>>) {
        source.collect(OutOfBandResultCollector(collector, appliance))
    }
}
