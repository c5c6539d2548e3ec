/*
 * Single-method interface for registering an error listener, or clearing it with null.
 */
package com.syrerex.sdk.cloud.messaging

fun interface ErrorSource {
    fun setErrorListener(listener: ((Error?) -> Unit)?)
}
