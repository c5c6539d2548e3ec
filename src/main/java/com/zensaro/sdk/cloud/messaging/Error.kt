/*
 * Error kinds passed to handlers registered through ErrorSource.setErrorHandler.
 */
package com.zensaro.sdk.cloud.messaging

enum class Error {
    TIMEOUT,
    FAILED, INTERRUPTED, CLOSING, CLOSED
}
