package com.syrerex.model

/**
 * The status of the cloud connection.
 */
enum class CloudConnStatus {
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
