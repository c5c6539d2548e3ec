/*
 * Wi-Fi connection outcomes; isConnected is true for CONNECTED alone, so CONNECTED_NO_INTERNET
 * counts as not connected.
 */
package com.syrerex.model

enum class WifiConnectionStatus {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    CONNECTED_NO_INTERNET,
    NETWORK_NOT_FOUND,
    INVALID_PASSWORD,
    UNSUPPORTED_NETWORK_TYPE,
    TIMED_OUT,
    DISABLED,
    INVALID_PASSWORD_FORMAT;

    val isConnected get() = when (this) {
        CONNECTED -> true
        else -> false
    }
}
