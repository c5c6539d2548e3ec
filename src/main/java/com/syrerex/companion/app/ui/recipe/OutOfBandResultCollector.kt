package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.FlowCollector

// Pairs each emitted result with the appliance it belongs to.
internal class OutOfBandResultCollector(
    private val collector: FlowCollector<Pair<String, RecipeResult<*>>>,
    private val appliance: String,
) : FlowCollector<RecipeResult<*>> {
    /**
     * The appliance is fixed per collector, so every result from one source gets the same key.
     */
    override suspend fun emit(value: RecipeResult<*>) {
        collector.emit(appliance to value)
    }
}
