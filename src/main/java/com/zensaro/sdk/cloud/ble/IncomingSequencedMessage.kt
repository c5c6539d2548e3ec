/*
 * Base for incoming BLE messages that also implement SequencedMessage.
 */
package com.zensaro.sdk.cloud.ble

sealed class IncomingSequencedMessage(commandName: String): IncomingBleMessage(commandName), SequencedMessage
