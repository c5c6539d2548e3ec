/*
 * Payload-free incoming message; being an object, every occurrence is the same instance.
 */
package com.zensaro.sdk.cloud.socket

object PairingSessionInvalidated : IncomingMessage()
