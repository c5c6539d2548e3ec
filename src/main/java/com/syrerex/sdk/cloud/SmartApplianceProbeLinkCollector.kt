/*
 * Filters an untyped stream down to BLE messages, forwarding each IncomingBleMessage and dropping
 * every other value, null included.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceProbeLinkCollector(private val collector: FlowCollector<IncomingBleMessage>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is IncomingBleMessage) {
            collector.emit(value)
        }
    }
}
