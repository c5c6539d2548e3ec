package com.zensaro.sdk.cloud.socket
import com.syrerex.sdk.cloud.socket.Message

/**
 * Sealed branch for received messages; KeepCooking extends OutgoingMessage instead.
 */
sealed class IncomingMessage : Message()
