/*
 * Reads bufferSize as a little-endian unsigned 16-bit value from the first two bytes, so bytes 00
 * 02 give 512.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readU16
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal data class IncomingOtaBufferSizeMessage(
    var bufferSize: Int = 0,
) : IncomingBleMessage("IncomingOtaBufferSizeMessage") {

    constructor(data: ByteArray) : this() {
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        bufferSize = buffer.readU16().toInt()
    }

    companion object
}
