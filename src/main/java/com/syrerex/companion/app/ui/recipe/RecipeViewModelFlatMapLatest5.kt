/*
 * Streams id and result pairs into the collector as growing map snapshots.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.scan
import kotlin.collections.emptyMap

/**
 * For items (a,r1),(a,r2) the maps are {}, {a=r1}, {a=r2}: a repeated id replaces the earlier
 * result.
 */
@Suppress("UNCHECKED_CAST")
private suspend inline fun collectOutOfBandRecipeResults(
    collector: FlowCollector<Map<String, RecipeResult<*>>>,
    items: List<Pair<String, RecipeResult<*>>>,
) {
    // Accumulates the results one by one, starting from an empty map.
    collector.emitAll(
        items.asFlow().scan(emptyMap<String, RecipeResult<*>>()) { acc, (id, result) ->
            acc + (id to result)
        },
    )
}
