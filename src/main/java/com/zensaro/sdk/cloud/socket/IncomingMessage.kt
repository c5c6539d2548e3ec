/*
 * Sealed layer between Message and the incoming message types, keeping that set of types closed.
 */
package com.zensaro.sdk.cloud.socket

sealed class IncomingMessage : Message()
