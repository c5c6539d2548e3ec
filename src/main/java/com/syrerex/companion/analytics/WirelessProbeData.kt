/*
 * Collects a WirelessProbeCombineFlow over the given flows, discarding each emitted value.
 */
package com.syrerex.companion.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun collectWirelessProbeData(flows: List<Flow<Any?>>) {
    WirelessProbeCombineFlow(flows.toTypedArray()).collect()
}
