/*
 * Wraps an upstream flow of untyped values so that, on collection, only session-status messages
 * reach the downstream collector through a filtering collector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceActiveSessionFilter(
    private val upstream: Flow<Any>
) : Flow<IncomingSessionStatusMessage> {

    override suspend fun collect(collector: FlowCollector<IncomingSessionStatusMessage>) {
        upstream.collect(
            SmartApplianceActiveSessionFilterCollector<Any>(collector)
        )
    }
}
