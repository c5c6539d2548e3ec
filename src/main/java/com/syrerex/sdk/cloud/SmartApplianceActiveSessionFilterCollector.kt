/*
 * Forwards each emitted value downstream only when it is an IncomingSessionStatusMessage; every
 * other value is dropped silently, with no error.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceActiveSessionFilterCollector<T>(
    private val downstream: FlowCollector<IncomingSessionStatusMessage>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is IncomingSessionStatusMessage) {
            downstream.emit(value)
        }
    }
}
