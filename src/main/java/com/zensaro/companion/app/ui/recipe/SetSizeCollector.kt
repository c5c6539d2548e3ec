/*
 * Reduces each incoming set to whether it holds more than one element.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector

internal class SetSizeCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) {
        // Empty and one-element sets give false, and a set of size 2 gives true.
        collector.emit(value.size > 1)
    }
}
