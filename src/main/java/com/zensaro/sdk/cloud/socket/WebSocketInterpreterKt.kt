/*
 * Defines two aliases for a WebSocketInterpreter whose outgoing side is a text or binary command
 * and whose serialized side is the matching list type.
 */
@file:JvmName("WebSocketInterpreterKt")

package com.zensaro.sdk.cloud.socket

typealias WebSocketTextCommandInterpreter<InMessage, SerializedOutMessage> =
        WebSocketInterpreter<InMessage, WebSocketTextCommand<SerializedOutMessage>, WebSocketListText>

typealias WebSocketBinaryCommandInterpreter<InMessage, SerializedOutMessage> =
        WebSocketInterpreter<InMessage, WebSocketBinaryCommand<SerializedOutMessage>, WebSocketListBinary>
