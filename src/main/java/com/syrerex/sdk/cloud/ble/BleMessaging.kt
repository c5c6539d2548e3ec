/*
 * Adapts a BleTransport to BaseMessaging, whose transport factory always returns the same given
 * instance. It exposes incoming messages as a Flow, along with the transport's connection error,
 * its current device and a way to disconnect.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.ble.BleDevice
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.sdk.cloud.messaging.BaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.asFlow

internal class BleMessaging(
    private val transport: BleTransport,
    bluetoothStateProvider: ResourceStateProvider,
    coroutineScope: CoroutineScope
) : BaseMessaging<IncomingBleMessage, OutgoingBleMessage>(
    resourceStateProvider = bluetoothStateProvider,
    createTransport = { transport },
    coroutineScope
) {

    val state = incomingMessages.asFlow()

    val connectionError = transport.connectionError

    val device: BleDevice?
        get() = transport.getDevice()

    fun disconnectTransport() {
        transport.disconnect()
    }
}
