/*
 * Marks incoming messages that expose a sequence number through SequencedMessage.
 */
package com.syrerex.sdk.cloud.ble

internal sealed class IncomingSequencedMessage(commandName: String) : IncomingBleMessage(commandName), SequencedMessage
