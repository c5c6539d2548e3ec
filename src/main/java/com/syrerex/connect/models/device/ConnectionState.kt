package com.syrerex.connect.models.device

/**
 * The link between the app and a device. Only [Connected] carries how it is connected.
 */
sealed class ConnectionState {
    object Unknown : ConnectionState()
    object Unavailable : ConnectionState()
    object Connecting : ConnectionState()
    object Reconnecting : ConnectionState()
    object Disconnecting : ConnectionState()
    object Disconnected : ConnectionState()

    data class Connected(val bluetooth: Boolean, val wifi: Boolean) : ConnectionState() {
        /** True when the device is reached over Wi-Fi, whether or not Bluetooth is up too. */
        val overWifi: Boolean get() = wifi
    }
}
