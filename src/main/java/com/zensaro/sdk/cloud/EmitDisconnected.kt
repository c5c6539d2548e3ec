/*
 * Turns a failed connection flow into a single DISCONNECTED state for the collector, whatever the
 * throwable is.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits [ApplianceController.ConnectionState.DISCONNECTED] when the connection flow fails.
 */
internal suspend fun FlowCollector<ApplianceController.ConnectionState>.emitDisconnected(error: Throwable) {
    // Emission suspends until the downstream collector has handled the state.
    emit(
        ApplianceController.ConnectionState.DISCONNECTED
    )
}
