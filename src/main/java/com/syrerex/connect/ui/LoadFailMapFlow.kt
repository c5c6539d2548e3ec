/*
 * A Flow that collects upstream again on each collect call and re-emits every value through
 * LoadFailMapCollector.
 */
package com.syrerex.connect.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadFailMapFlow(private val upstream: Flow<Unit>): Flow<Unit> {
    override suspend fun collect(downstream: FlowCollector<Unit>) {
        upstream.collect(LoadFailMapCollector(downstream))
    }
}
