/*
 * Decodes the raw characteristic bytes as a UTF-8 string and keeps it as the message data.
 */
package com.syrerex.sdk.cloud.ble


internal data class IncomingRestartByCharacteristicApplianceMessage(
    val data: String
) : IncomingBleMessage("IncomingRestartByCharacteristicApplianceMessage") {
    constructor(buffer: ByteArray) : this(
        data = String(buffer, Charsets.UTF_8)
    )

    companion object
}
