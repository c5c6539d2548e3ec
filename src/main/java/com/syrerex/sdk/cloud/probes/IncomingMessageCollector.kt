/*
 * Collects incoming BLE messages from a flow and wraps each one in a handler that the portable
 * controller runs synchronously, one message at a time.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import kotlinx.coroutines.flow.FlowCollector

internal class IncomingMessageCollector(private val controller: PortableController) : FlowCollector<IncomingBleMessage> {

    suspend fun onIncomingMessage(message: IncomingBleMessage) {

        controller.runSynchronously(IncomingMessageHandler(message, controller))
    }

    /**
     * Flow collection goes through onIncomingMessage, so direct calls and emitted values are
     * handled the same way.
     */
    override suspend fun emit(value: IncomingBleMessage) = onIncomingMessage(value)
}
