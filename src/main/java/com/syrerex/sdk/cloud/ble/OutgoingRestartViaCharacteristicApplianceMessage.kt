package com.syrerex.sdk.cloud.ble

import kotlin.random.Random

/***
 * A message that can be sent to the appliance to request a restart via a characteristic.
 * Its payload is 1024 random bytes.
 */
class OutgoingRestartViaCharacteristicApplianceMessage(messageVersion: Int) : OutgoingPayloadMessage("OutgoingRestartViaCharacteristicApplianceMessage") {
    private val buffer = ByteArray(1024)

    init {
        // The random bytes are drawn once, so every encode of this instance returns the same
        // internal array.
        Random.nextBytes(buffer)
    }

    override fun encode(): ByteArray = buffer

    companion object
}
