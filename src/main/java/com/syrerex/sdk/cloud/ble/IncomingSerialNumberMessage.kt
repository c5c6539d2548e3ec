package com.syrerex.sdk.cloud.ble

import i60.d_2

internal data class IncomingSerialNumberMessage(
    val serialNumber: String,
) : IncomingBleMessage("IncomingSerialNumberMessage") {
    /**
     * Empty or all-whitespace input gives an empty serial number, not an error.
     */
    constructor(buffer: ByteArray) : this(
        // Strips spaces and control characters from both ends.
        serialNumber = String(buffer, d_2.b).trim { it <= ' ' },
    )

    override fun toString(): String = "IncomingSerialNumberMessage(serialNumber='$serialNumber')"

    companion object
}
