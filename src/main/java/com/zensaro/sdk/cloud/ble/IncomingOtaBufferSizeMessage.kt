/*
 * Holds the OTA buffer size carried by an incoming BLE message, decoded from the first two bytes
 * of its data.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readU16
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Stays 0 when the object is built without data.
 */
internal data class IncomingOtaBufferSizeMessage(
   private var bufferSize: Int = 0
) : IncomingBleMessage("IncomingOtaBufferSizeMessage") {
    
    constructor(data: ByteArray): this() {
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        // Little-endian order means bytes 0x00 0x02 give 512, and the unsigned read keeps sizes up
        // to 65535 non-negative.
        bufferSize = buffer.readU16().toInt()
    }

    companion object
}
