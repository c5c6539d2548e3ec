package com.zensaro.model

/**
 * The possible status of WIFI connection
 */
enum class WifiConnectionStatus {
    /**
     * UNKNOWN is declared first, so it has ordinal 0 ahead of every concrete status.
     */
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    NETWORK_NOT_FOUND,
    INVALID_PASSWORD,
    UNSUPPORTED_NETWORK_TYPE,
    TIMED_OUT,
    DISABLED,
    INVALID_PASSWORD_FORMAT
}
