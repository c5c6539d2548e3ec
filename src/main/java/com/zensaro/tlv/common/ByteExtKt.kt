package com.zensaro.tlv.common

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Extension functions for converting bytes to common primitive types

internal fun ByteArray.firstByte(): Byte = this[0]

/**
 * Reads the first four bytes; throws BufferUnderflowException if fewer exist.
 */
internal fun ByteArray.readLittleEndianInt(): Int = wrapBuffer().int

internal fun ByteArray.readLittleEndianShort(): Short = wrapBuffer().short

// Parses type-length-value entries, grouped by type.
// The byte order defaults to little endian; pass another ByteOrder to override it.
// A length byte of 0xFF means the real length follows as an unsigned short.
fun ByteArray.parseTlv(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Map<Int, List<ByteArray>> =
    try {
        val result = mutableMapOf<Int, MutableList<ByteArray>>()
        val buffer = wrapBuffer(byteOrder)
        while (buffer.hasRemaining()) {
            // Signed byte, so types 0x80 to 0xFF become negative map keys.
            val type = buffer.get().toInt()
            val lengthByte = buffer.get().toUByte().toByte()
            // Length 0xFF means the next two bytes, read in byteOrder, give up to 65535; little
            // endian FF 2C 01 gives 300.
            val length =
                if (lengthByte == (-1).toByte()) buffer.short.toUShort().toInt()
                else lengthByte.toUByte().toInt()
            val value = ByteArray(length)
            // Throws on short data, which drops every entry already parsed, not just this one.
            buffer.get(value)
            // Repeated types keep their values in arrival order.
            result.getOrPut(type) { mutableListOf() }.add(value)
        }
        result
    } catch (e: BufferUnderflowException) {
        // If the data is truncated, we return an empty map and don't crash
        emptyMap()
    }

internal fun ByteArray.readFirstUnsignedByte(): Byte = this[0].toUByte().toByte()

internal fun ByteArray.readUnsignedInt(): Int = wrapBuffer().int.toUInt().toInt()

internal fun ByteArray.readLong(): Long = wrapBuffer().long.toULong().toLong()

internal fun ByteArray.readShort(): Short = wrapBuffer().short.toUShort().toShort()

internal fun ByteArray.decodeText(): String = String(this, Charsets.UTF_8)

private fun ByteArray.wrapBuffer(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): ByteBuffer = ByteBuffer.wrap(this).apply { order(byteOrder) }
