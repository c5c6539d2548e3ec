package com.syrerex.sdk.cloud.ble

import i60.d_2

internal data class IncomingRestartByCharacteristicApplianceMessage(
    val data: String
) : IncomingBleMessage("IncomingRestartByCharacteristicApplianceMessage") {
    /**
     * Decodes the whole buffer as text, untrimmed, unlike the serial number.
     */
    constructor(buffer: ByteArray) : this(
        data = String(buffer, d_2.b)
    )

    companion object
}
