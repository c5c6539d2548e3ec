/*
 * Keeps one status byte from the raw message and derives a setup-complete flag from it.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.getFirstByte

internal data class IncomingOtaSetupStatusMessage(val value: Byte) : IncomingBleMessage("IncomingOtaSetupStatusMessage") {
    constructor(data: ByteArray) : this(data.getFirstByte())

    /**
     * Only the byte value 1 counts as complete, so 0 or any other value gives false.
     */
    val otaSetupComplete: Boolean get() = (value == 1.toByte())

    override fun toString(): String = "IncomingOtaSetupStatusMessage(value:$value, otaSetupComplete=$otaSetupComplete)"

    companion object
}
