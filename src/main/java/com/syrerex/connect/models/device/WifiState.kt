package com.syrerex.connect.models.device

/**
 * A device's Wi-Fi as the device reports it, and the steps of setting it up.
 */
sealed class WifiState {
    object Unknown : WifiState()
    object Unavailable : WifiState()
    object Disabled : WifiState()
    object NotConfigured : WifiState()
    object Idle : WifiState()
    object Loading : WifiState()
    object Refreshing : WifiState()
    object Pending : WifiState()
    object Connecting : WifiState()
    object Authenticating : WifiState()
    object Done : WifiState()
    object Busy : WifiState()

    data class Connected(val networkName: String?) : WifiState()
    data class Disconnected(val networkName: String?) : WifiState()
    data class Failed(val reason: String?) : WifiState()

    /** A set-up attempt that ended without a connection. */
    sealed class Error : WifiState() {
        object Ignored : Error()
        object Timeout : Error()
        object Rejected : Error()
        object Unknown : Error()
    }

    override fun toString(): String = javaClass.simpleName
}
