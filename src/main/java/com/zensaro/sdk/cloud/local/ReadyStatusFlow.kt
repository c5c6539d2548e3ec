/*
 * Turns a flow of messaging statuses into a flow of readiness flags by collecting upstream through
 * ReadyStatusCollector.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.messaging.Messaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadyStatusFlow(
    private val upstream: Flow<Messaging.Status>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection wraps its own collector, so separate collectors share no state.
        upstream.collect(ReadyStatusCollector(collector))
    }
}
