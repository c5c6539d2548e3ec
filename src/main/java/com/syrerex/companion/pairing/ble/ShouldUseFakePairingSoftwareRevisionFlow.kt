/*
 * A flow that filters its upstream. Each collection runs the upstream through the software
 * revision collector, so downstream sees only those messages.
 */
package com.syrerex.companion.pairing.ble

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShouldUseFakePairingSoftwareRevisionFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ShouldUseFakePairingSoftwareRevisionCollector(collector))
    }
}
