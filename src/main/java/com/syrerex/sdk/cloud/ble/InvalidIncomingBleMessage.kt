/*
 * Sealed group of unusable incoming BLE messages; its one case stands for a failed decryption.
 */
package com.syrerex.sdk.cloud.ble

internal sealed class InvalidIncomingBleMessage : IncomingBleMessage("InvalidIncomingBleMessage") {
    object DecryptionInvalidBleMessage : InvalidIncomingBleMessage()

    companion object
}
