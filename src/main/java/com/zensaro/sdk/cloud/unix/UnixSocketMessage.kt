/*
 * Sealed marker for incoming and outgoing socket messages, limiting implementations to this
 * package and module.
 */
package com.zensaro.sdk.cloud.unix

sealed interface UnixSocketMessage
