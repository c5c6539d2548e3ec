/*
 * Wraps a downstream collector and forwards only software revision messages, dropping every other
 * value. The matching flow uses it to filter its upstream.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import kotlinx.coroutines.flow.FlowCollector

class ShouldUseFakePairingSoftwareRevisionCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is IncomingSoftwareRevisionMessage) {
            collector.emit(value)
        }
    }
}
