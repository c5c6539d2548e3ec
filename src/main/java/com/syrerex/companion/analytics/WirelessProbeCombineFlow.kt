@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrerex.companion.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines every flow in the array, so nothing is emitted until each flow has produced at least
 * one value.
 */
@Suppress("UNCHECKED_CAST")
internal class WirelessProbeCombineFlow(
    private val flows: Array<Flow<Any?>>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collects the latest value of every flow, the same way combine() does
        collector.combineInternal(flows, WirelessProbeCombineFlows(flows), WirelessProbeCombineTransform())
    }
}
