/*
 * Wraps an upstream flow so that each collection filters values through a fresh
 * ActiveSessionFilterCollector, letting only IncomingSessionStatusMessage values reach the
 * collector.
 */
package com.zensaro.sdk.cloud.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSessionFilterFlow<T>(
    private val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(ActiveSessionFilterCollector(collector))
    }
}
