package com.syrerex.sdk.cloud.messaging

/**
 * Errors a transport passes to its error handler.
 */
enum class Error {
    /** Timed out */
    TIMEOUT,

    /** General failure */
    FAILED,

    /** Interrupted */
    INTERRUPTED,

    /** Closing */
    CLOSING,

    /** Closed */
    CLOSED,
}
