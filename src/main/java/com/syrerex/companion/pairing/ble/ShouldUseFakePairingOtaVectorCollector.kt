/*
 * Wraps a downstream collector and forwards only OTA version vector messages, dropping every other
 * value. The matching flow uses it to filter its upstream.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import kotlinx.coroutines.flow.FlowCollector

class ShouldUseFakePairingOtaVectorCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is IncomingOtaVersionVectorMessage) {
            collector.emit(value)
        }
    }
}
