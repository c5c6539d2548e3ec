/*
 * Outgoing message base; the reply expectation defaults to false and subclasses may override it.
 */
package com.zensaro.sdk.cloud.ble

sealed class OutgoingBleMessage(
  commandName: String,
  private val responseExpected: Boolean = false
): BleMessage(commandName) {

  open val isResponseExpected: Boolean
    get() = responseExpected
}
