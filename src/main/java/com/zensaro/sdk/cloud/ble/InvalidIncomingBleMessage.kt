package com.zensaro.sdk.cloud.ble

/**
 * Errors associated with [IncomingBleMessage].
 */
sealed class InvalidIncomingBleMessage : IncomingBleMessage("InvalidIncomingBleMessage") {

  /**
   * Indicates that a secure incoming message could not be decrypted.
   */
  object DecryptionInvalidBleMessage : InvalidIncomingBleMessage()

  companion object
}
