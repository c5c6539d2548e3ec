/*
 * Incoming message with no fields, shared as one singleton instance.
 */
package com.zensaro.sdk.cloud.socket

object UnsupportedMessage: IncomingMessage()
