/*
 * Sealed base for messages sent to the server; Unpair is its only case used here.
 */
package com.syrerex.sdk.cloud.socket

internal sealed class OutgoingMessage : Message()
