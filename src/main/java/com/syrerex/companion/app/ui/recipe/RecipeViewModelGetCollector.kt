/*
 * Emits true for each set with two or more elements; empty or single-element sets emit false.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector

internal class RecipeViewModelGetCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) {
        collector.emit(value.size > 1)
    }
}
