/*
 * Reads unsigned numbers and fixed-length strings from ByteBuffers, which default to
 * little-endian, and converts between hex text and bytes.
 */
package com.zensaro.util

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

internal fun ByteBuffer.uInt(): UInt =
    getInt().toUInt()

internal fun ByteBuffer.uLong(): ULong =
    getLong().toULong()

internal fun ByteBuffer.uShort(): UShort =
    getShort().toUShort()

internal fun ByteArray.toByteBuffer(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteBuffer =
    ByteBuffer.wrap(this).order(order)

internal fun ByteBuffer.uByte(): UByte =
    get().toUByte()

internal fun ByteBuffer.readString(length: Int, charset: Charset): String =
    ByteArray(length).also { get(it) }.toString(charset)

/**
 * Parses each pair of characters as base 16, so "0aff" gives bytes 10 and -1, since toByte wraps
 * 255.
 */
fun String.hexToBytes(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

fun byteToHex(num: Byte): String {
    val hexDigits = CharArray(2)
    // Masking with 0xF drops the sign extension, so byte -1 gives "ff".
    hexDigits[0] = "0123456789abcdef"[num.toInt() shr 4 and 0xF]
    hexDigits[1] = "0123456789abcdef"[num.toInt() and 0xF]
    return String(hexDigits)
}

/**
 * A limit of -1 joins every byte.
 */
fun ByteArray.toHexString(limit: Int = -1, separator: String = ""): String =
    joinToString(separator = separator, limit = limit) { eachByte -> byteToHex(eachByte) }
