/*
 * Decodes an OTA status report: two little-endian values read with readU32, the last sequence
 * number received followed by a status code mapped onto Status.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readU32
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class IncomingOtaStatusMessage(
    var lastSequenceReceived: Int = 0,
    var status: Status? = null,
) : IncomingBleMessage(
    loggerTag = "IncomingOtaStatusMessage",
) {

    enum class Status(val value: Int) {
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
             * first throws NoSuchElementException when no entry matches, so a code outside 0 to 15
             * makes the constructor throw rather than give UNKNOWN.
             */
            fun fromValue(value: Int) = values().first { it.value == value }
        }
    }

    /**
     * The no-argument primary constructor supplies defaults, and both properties are then
     * overwritten in wire order.
     */
    constructor(data: ByteArray) : this() {
        val buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)

        lastSequenceReceived = buffer.readU32().toInt()
        status = Status.fromValue(buffer.readU32().toInt())
    }
}
