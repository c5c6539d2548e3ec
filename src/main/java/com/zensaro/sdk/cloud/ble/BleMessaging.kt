/*
 * Wraps a BleTransport as the BaseMessaging transport and passes on its device and its disconnect
 * call.
 */
package com.zensaro.sdk.cloud.ble

import ax.i_2
import com.zensaro.ble.BleDevice
import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.sdk.cloud.messaging.BaseMessaging
import kotlinx.coroutines.CoroutineScope

internal class BleMessaging(
    private val transport: BleTransport,
    bluetoothStateProvider: ResourceStateProvider,
    coroutineScope: CoroutineScope,
) :
    BaseMessaging<IncomingBleMessage, OutgoingBleMessage>(
        bluetoothStateProvider = bluetoothStateProvider,
        transportProvider = { transport },
        coroutineScope = coroutineScope,
    ) {
    // This is built from the inherited messages, which are declared in BaseMessaging.
    val messageFlow = i_2.b(messages)

    val device: BleDevice get() = transport.device

    fun disconnect() = transport.disconnect()
}
