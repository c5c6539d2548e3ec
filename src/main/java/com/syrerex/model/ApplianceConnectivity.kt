/*
 * Three connection states, where only CONNECTED counts as connected and CONNECTING does not.
 */
package com.syrerex.model

enum class ApplianceConnectivity {
    OFFLINE,
    CONNECTING,
    CONNECTED;

    val isConnected: Boolean get() = this == CONNECTED
}
