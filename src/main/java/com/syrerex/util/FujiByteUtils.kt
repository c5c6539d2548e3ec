/*
 * Hex conversion plus ByteBuffer readers. Each read advances the buffer position and follows the
 * buffer's byte order, which toByteBuffer sets to little-endian by default.
 */
package com.syrerex.util

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

/**
 * Each two-character chunk is parsed as base 16 and then narrowed to a byte, so "ff" becomes -1.
 */
fun String.hexToBytes(): ByteArray = this.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

fun Byte.toHex(): String = "%02x".format(this)

fun ByteArray.toHexString(
    limit: Int = -1,
    separator: String = "",
): String = joinToString(separator, limit = limit) { it.toHex() }

fun ByteArray.toByteBuffer(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteBuffer =
    ByteBuffer
        .wrap(this)
        .order(order)

fun ByteBuffer.readUByte(): UByte {
    return get().toUByte()
}

fun ByteBuffer.readUShort(): UShort {
    return short.toUShort()
}

fun ByteBuffer.readUInt(): UInt {
    return int.toUInt()
}

fun ByteBuffer.readULong(): ULong {
    return long.toULong()
}

fun ByteBuffer.readString(
    length: Int,
    charset: Charset,
): String {
    // Throws BufferUnderflowException if fewer than length bytes remain.
    return ByteArray(length).apply { get(this) }.toString(charset)
}
