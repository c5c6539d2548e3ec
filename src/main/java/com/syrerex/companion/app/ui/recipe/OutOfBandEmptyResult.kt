/*
 * Emits a single Empty result tagged with the stored appliance, then returns without emitting
 * anything else.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.FlowCollector

internal class OutOfBandEmptyResult(
    private val appliance: String,
) {
    suspend fun collect(collector: FlowCollector<Pair<String, RecipeResult<*>>>) {
        collector.emit(appliance to RecipeResult.Empty<Nothing>())
    }
}
