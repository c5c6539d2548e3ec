/*
 * Header pairing a 32-bit sequence number with a 16-bit length.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToU16Bytes
import com.syrerex.util.intToU32Bytes
import com.syrerex.util.readU16
import com.syrerex.util.readU32
import java.nio.ByteBuffer

data class TransportHeader(
    val sequence: Long,
    val length: Int
) {
    /**
     * Reads the sequence and then the length, the same order toBytes writes them.
     */
    constructor(buffer: ByteBuffer) : this(
        buffer.readU32().toLong(),
        buffer.readU16().toInt()
    )

    fun toBytes(): ByteArray {
        return sequence.toInt().intToU32Bytes() +
                length.intToU16Bytes()
    }
}
