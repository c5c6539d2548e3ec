/*
 * Takes a callback for Error values; BaseMessaging passes null when detaching.
 */
package com.zensaro.sdk.cloud.messaging

interface ErrorSource {
    fun setErrorHandler(handler: ((Error) -> Unit)?)
}
