/*
 * Sealed root of the socket message types, which OutgoingMessage extends.
 */
package com.syrerex.sdk.cloud.socket

internal sealed class Message
