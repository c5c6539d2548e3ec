package com.zensaro.companion.app.ui.recipe

import com.zensaro.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
* We need a flow that maps a RecipeResult to Pair<String,RecipeResult>, so that the combination
* results in the appropriate Map of key to result
* */
class OutOfBandRecipeResultsMapFlow(
    private val upstream: Flow<RecipeResult>,
    private val label: String,
) : Flow<Pair<String, RecipeResult>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, RecipeResult>>) {
        // Every upstream result is tagged with the same label, so merging results later keys each
        // one under its source.
        upstream.collect { data -> collector.emit(label to data) }
    }
}
