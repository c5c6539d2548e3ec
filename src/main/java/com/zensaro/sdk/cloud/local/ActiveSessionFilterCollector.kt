/*
 * Passes on to the downstream collector only values that are IncomingSessionStatusMessage
 * instances, and silently drops every other emitted value.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSessionFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is IncomingSessionStatusMessage -> downstream.emit(value)
            else -> { /* Ignore */ }
        }
    }
}
