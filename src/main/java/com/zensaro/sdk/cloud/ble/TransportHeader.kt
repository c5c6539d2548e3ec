/*
 * Holds a transport sequence number and length. The ByteBuffer constructor reads an unsigned
 * 32-bit sequence, then an unsigned 16-bit length, and toBytes writes them back in that order.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readU16
import com.zensaro.util.readU32
import com.zensaro.util.toBytes
import com.zensaro.util.toShortBytes

import java.nio.ByteBuffer

internal data class TransportHeader(
    val sequence: Long,
    val length: Int
) {
    constructor(buffer: ByteBuffer) : this(buffer.readU32().toLong(), buffer.readU16().toInt())

    fun toBytes(): ByteArray = sequence.toInt().toBytes() + length.toShortBytes()
}
