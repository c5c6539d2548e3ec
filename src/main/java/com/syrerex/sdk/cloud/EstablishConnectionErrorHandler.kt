/*
 * Handles a failed connection-state flow by emitting DISCONNECTED to the given collector, whatever
 * throwable arrived.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class EstablishConnectionErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<ConnectionState>,
        e: Throwable
    ) {
        collector.emit(ConnectionState.DISCONNECTED)
    }
}
