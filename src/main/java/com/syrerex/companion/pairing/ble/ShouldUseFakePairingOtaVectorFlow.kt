/*
 * A flow that filters its upstream. Each collection runs the upstream through the OTA vector
 * collector, so downstream sees only those messages.
 */
package com.syrerex.companion.pairing.ble

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShouldUseFakePairingOtaVectorFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ShouldUseFakePairingOtaVectorCollector(collector))
    }
}
