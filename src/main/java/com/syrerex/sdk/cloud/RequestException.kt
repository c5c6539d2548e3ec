/*
 * Internal exception with a message, used when a server response cannot be used.
 */
package com.syrerex.sdk.cloud

internal data class RequestException(override val message: String) : Exception(message)
