/*
 * Wraps a flow of sets so collectors receive Booleans computed by SetSizeCollector.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SetSizeFlow(
    private val source: Flow<Set<*>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Source is collected again on each call.
        source.collect(SetSizeCollector(collector))
    }
}
