/*
 * Outgoing message with no data, so a single shared instance serves.
 */
package com.zensaro.sdk.cloud.socket

object Unpair : OutgoingMessage()
