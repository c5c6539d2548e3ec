/*
 * Maps each set from the source to whether it has more than one element, keeping the source order.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeViewModelGetFlow(
    private val source: Flow<Set<*>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RecipeViewModelGetCollector(collector))
    }
}
