/*
 * Sealed root of the socket message hierarchy; IncomingMessage extends it directly.
 */
package com.zensaro.sdk.cloud.socket

sealed class Message
