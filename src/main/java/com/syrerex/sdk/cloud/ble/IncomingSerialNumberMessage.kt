/*
 * Decodes a serial number from UTF-8 bytes.
 */
package com.syrerex.sdk.cloud.ble


internal data class IncomingSerialNumberMessage(
    val serialNumber: String,
) : IncomingBleMessage("IncomingSerialNumberMessage") {
    /**
     * A buffer holding only spaces or control characters yields an empty serial number.
     */
    constructor(buffer: ByteArray) : this(
        // Strips spaces and control characters from both ends.
        serialNumber = String(buffer, Charsets.UTF_8).trim { it <= ' ' },
    )

    override fun toString(): String = "IncomingSerialNumberMessage(serialNumber='$serialNumber')"

    companion object
}
