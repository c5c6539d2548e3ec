/*
 * Decodes an OTA progress report from a little-endian buffer. It reads two readU32 fields in a
 * fixed order: first the last sequence received, then a status code that is mapped onto the Status
 * enum.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readU32
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal data class IncomingOtaStatusMessage(var lastSequenceReceived: Int = 0, var status: Status? = null) : IncomingBleMessage("IncomingOtaStatusMessage") {
    enum class Status(val value:Int) {
        UNKNOWN(0),
        SHA_ERROR(1),
        OTA_AVAILABLE(2),
        OTA_PROCESSED(3),
        OTA_ABORTED(4),
        OTA_BEGIN_CLASSIC(5),
        OTA_COMPLETE(6),
        OTA_BEGIN_RETRY(7),
        OTA_REJECTED_DEVICE(8),
        OTA_REJECTED_FORMAT(9),
        OTA_REJECTED_COMP(10),
        CRC_ERROR(11),
        OTA_ABORTED_ON_BEGIN(12),
        OTA_REJECTED_NOENC(13),
        OTA_REJECTED_ENCERR(14),
        OTA_FAILED(15);

        companion object {
            /**
             * This uses first with a predicate, so a code outside 0 to 15 throws
             * NoSuchElementException instead of falling back to UNKNOWN.
             */
            fun fromValue(value: Int): Status {
                return values().first { it.value == value }
            }
        }
    }
    /**
     * The fields start at their defaults and are then overwritten in read order. Each toInt
     * narrows the read value, so a value above Int.MAX_VALUE becomes negative.
     */
    constructor(data: ByteArray) : this() {
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        lastSequenceReceived = buffer.readU32().toInt()
        status = Status.fromValue(buffer.readU32().toInt())
    }

    companion object
}
