package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.FlowCollector

// Emits an empty result for the query before any real results arrive.
internal suspend fun invokeWithCollector(collector: FlowCollector<Pair<String, RecipeResult<*>>>, query: String) {
    // Emits only once, keyed by the query, and suspends until the collector accepts it.
    collector.emit(query to RecipeResult.Empty<Nothing>())
}
