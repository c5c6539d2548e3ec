/*
 * Sealed base for outgoing messages, so a when over its subclasses can be exhaustive.
 */
package com.zensaro.sdk.cloud.socket

sealed class OutgoingMessage : Message()
